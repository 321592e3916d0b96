/*
 * Shares one factory instance and interns QName objects through its cache. Asking again for the
 * same local name under the same non-null namespace binding returns the object created the first
 * time.
 */
package dom;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tree.QNameCache;

public final class DocumentFactory {
	public static final DocumentFactory instance = new DocumentFactory();

	/**
	 * Cache of QName instances, managed as a Map of Maps
	 */
	public transient QNameCache qnameCache = new QNameCache(this);

	public final QName getQName(String localName, NamespaceBinding namespace) {
		QNameCache cache = this.qnameCache;
		QName qName = null;
		Map nameMap;
		// The no-namespace binding uses its own map, and other bindings get a synchronized
		// per-binding map that is created on first use.
		if(namespace == NamespaceBinding.NO_NAMESPACE) {
			nameMap = (Map) cache.noNamespaceCache;
		} else {
			if(namespace != null) {
				nameMap = (Map) ((Map) cache.namespaceCache).get(namespace);
			} else {
				nameMap = null;
			}

			if(nameMap == null) {
				nameMap = Collections.synchronizedMap(new HashMap());
				((Map) cache.namespaceCache).put(namespace, nameMap);
			}
		}

		if(localName != null) {
			qName = (QName) nameMap.get(localName);
		} else {
			// A null local name skips the lookup and becomes the empty string for the new QName.
			localName = "";
		}

		if(qName == null) {
			qName = new QName(localName, namespace);
			// Each new QName is stamped with the cache's factory before it is put in the map, so
			// later lookups return it already stamped.
			qName.factory = (DocumentFactory) cache.factory;
			nameMap.put(localName, qName);
		}

		return qName;
	}
}
