/*
 * Extends DataBinderMapper without overrides; its static block builds an empty SparseIntArray and
 * keeps no reference to it.
 */
package com.selravex.allpdf.view.arch;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }
}
