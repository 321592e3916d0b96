package tree;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dom.DocumentFactory;

/**
 * The QName instances of a DocumentFactory: one map of local names for names without a namespace,
 * and one such map per namespace.
 */
public final class QNameCache {
	public final Map noNamespaceCache = Collections.synchronizedMap(new HashMap());

	public final Map namespaceCache = Collections.synchronizedMap(new HashMap());

	public final DocumentFactory factory;

	public QNameCache(DocumentFactory factory) {
		this.factory = factory;
	}
}
