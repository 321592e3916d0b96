package app.components;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import com.google.firebase.components.ComponentContainer;

public final class ComponentFactory implements com.google.firebase.components.ComponentFactory {
    // Selects which registrar builds the component.
    public final int type;

    @Override
    public final Object create(ComponentContainer container) {
        // Type 0 builds the transport component; every other value, including negatives, goes to
        // the sessions registrar. Each registrar's first component is built by its own factory.
        switch (this.type) {
            case 0:
                return new TransportRegistrar().getComponents().get(0).getFactory().create(container);
            default:
                return new FirebaseSessionsRegistrar().getComponents().get(0).getFactory().create(container);
        }
    }

    public ComponentFactory(int i) {
        this.type = i;
    }
}
