/*
 * Pairs a local name with a namespace binding and compares names by local name and namespace URI,
 * never by prefix. The qualified name and the hash are computed on first use and cached in fields.
 * A null binding is replaced by the no-namespace binding at construction.
 */
package dom;

import java.util.Collections;
import java.util.WeakHashMap;

public final class QName {
	public String qualifiedName;

	public final String localName;

	public final transient NamespaceBinding namespace;

	public int hashCache;

	/**
	 * Set by DocumentFactory when it creates and caches this name; it stays null for names built
	 * with the constructor directly.
	 */
	public DocumentFactory factory;

	static {
		Collections.synchronizedMap(new WeakHashMap());
		Collections.synchronizedMap(new WeakHashMap());
	}

	public QName(String localName, NamespaceBinding namespace) {
		this.localName = localName;
		if(namespace == null) {
			namespace = NamespaceBinding.NO_NAMESPACE;
		}

		this.namespace = namespace;
	}

	public final String getQualifiedName() {
		// Builds prefix:localName only when the binding has a non-empty prefix; for example,
		// prefix "x" and local name "a" give "x:a", and an empty prefix gives "a".
		if(this.qualifiedName == null) {
			NamespaceBinding ns = this.namespace;
			String prefix;
			if(ns == null) {
				prefix = "";
			} else {
				prefix = ns.prefix;
			}

			String name = this.localName;
			if(prefix != null && prefix.length() > 0) {
				this.qualifiedName = prefix + ":" + name;
			} else {
				this.qualifiedName = name;
			}
		}

		return this.qualifiedName;
	}

	public final boolean equals(Object other) {
		boolean result = false;
		boolean matches = true;
		if(this == other) {
			return matches;
		}

		if(!(other instanceof QName)) {
			return false;
		}

		QName otherName = (QName) other;
		// Unequal hashes reject at once, and equal hashes still need equal local names and equal
		// URIs, so bindings with different prefixes but the same URI compare equal.
		if(this.hashCode() == otherName.hashCode()) {
			if(!this.localName.equals(otherName.localName)) {
				matches = false;
			} else {
				NamespaceBinding ns = this.namespace;
				String uri;
				if(ns == null) {
					uri = "";
				} else {
					uri = ns.uri;
				}

				NamespaceBinding otherNs = otherName.namespace;
				String otherUri;
				if(otherNs == null) {
					otherUri = "";
				} else {
					otherUri = otherNs.uri;
				}

				matches = uri.equals(otherUri);
			}

			result = matches;
		}

		return result;
	}

	public final int hashCode() {
		if(this.hashCache == 0) {
			int nameHash = this.localName.hashCode();
			NamespaceBinding ns = this.namespace;
			String uri;
			if(ns == null) {
				uri = "";
			} else {
				uri = ns.uri;
			}

			// XOR of the local-name and URI hashes; the prefix takes no part, which keeps hashing
			// consistent with equals.
			int hash = nameHash ^ uri.hashCode();
			this.hashCache = hash;
			// zero marks a hash that has not been computed yet
			if(hash == 0) {
				this.hashCache = 47806;
			}
		}

		return this.hashCache;
	}

	public final String toString() {
		// Shows the binding through its own toString, not through the qualified name.
		return super.toString() + " [name: " + this.localName + " namespace: \"" + this.namespace + "\"]";
	}
}
