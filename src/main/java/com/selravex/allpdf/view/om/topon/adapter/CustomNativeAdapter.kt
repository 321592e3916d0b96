/*
 * Empty subclass of the SDK NativeAdapter that adds no behavior.
 */
package com.selravex.allpdf.view.om.topon.adapter

import com.mitavio.sdk.api.toponCustom.NativeAdapter

class CustomNativeAdapter: NativeAdapter()
