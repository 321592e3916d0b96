/*
 * Empty subclass of the SDK BannerAdapter that adds no behavior.
 */
package com.selravex.allpdf.view.om.topon.adapter

import com.mitavio.sdk.api.toponCustom.BannerAdapter

class CustomBannerAdapter: BannerAdapter()
