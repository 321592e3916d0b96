/*
 * Empty subclass of the SDK InterstitialAdapter that adds no behavior.
 */
package com.selravex.allpdf.view.om.topon.adapter

import com.mitavio.sdk.api.toponCustom.InterstitialAdapter

class CustomInterstitialAdapter: InterstitialAdapter()
