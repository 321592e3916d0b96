// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the empty activity the SDK
// shows its ad pages in: start() opens it with a fragment class and string arguments, and it hosts a new instance
// of that fragment with those arguments. It must be declared in the manifest.
package com.kwai.network.framework.adCommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class AllianceEmptyShellActivity extends FragmentActivity {
    public static final String EXTRA_FRAGMENT = "standin.kwai.fragment";
    public static final String EXTRA_ARGS = "standin.kwai.args";

    public static void start(Context context, Class<? extends Fragment> fragment, Map<String, String> args) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : args.entrySet()) bundle.putString(e.getKey(), e.getValue());
        Intent intent = new Intent(context, AllianceEmptyShellActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragment.getName())
                .putExtra(EXTRA_ARGS, bundle);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (savedInstanceState != null || name == null) return;
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
