/*
 * Empty subclass of the SDK RewardAdapter that adds no behavior.
 */
package com.selravex.allpdf.view.om.topon.adapter

import com.mitavio.sdk.api.toponCustom.RewardAdapter

class CustomRewardAdapter: RewardAdapter()
