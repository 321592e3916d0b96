package app.eventbus;

import jp.f0_2;

import mp.p_2;

import org.jetbrains.annotations.NotNull;

public abstract class StateHolder {
    @NotNull
    public final f0_2 scope;

    @NotNull
    public final o.b_2<String, p_2<Object>> flows;

    public StateHolder(@NotNull f0_2 scope) {
        this.scope = scope;
        // Every instance gets its own fresh flows container, never shared between holders.
        this.flows = new o.b_2<>();
    }
}
