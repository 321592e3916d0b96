// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the base of the SDK's ad
// pages.
package com.kwai.network.framework.adCommon.interf;

import androidx.fragment.app.Fragment;

public abstract class AbsCommonFragment extends Fragment {
}
