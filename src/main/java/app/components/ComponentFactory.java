package app.components;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import r9.f_2;
import r9.v_2;

public final class ComponentFactory implements f_2 {
    // Selects which registrar builds the component.
    public final int type;

    @Override
    public final Object b(v_2 container) {
        // Type 0 builds the transport component; every other value, including negatives, goes to
        // the sessions registrar.
        switch (this.type) {
            case 0:
                return TransportRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.d(container);
        }
    }

    public ComponentFactory(int i) {
        this.type = i;
    }
}
