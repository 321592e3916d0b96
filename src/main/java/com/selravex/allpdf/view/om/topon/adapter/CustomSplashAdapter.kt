/*
 * Empty subclass of the SDK SplashAdapter that adds no behavior.
 */
package com.selravex.allpdf.view.om.topon.adapter

import com.mitavio.sdk.api.toponCustom.SplashAdapter

class CustomSplashAdapter: SplashAdapter()
