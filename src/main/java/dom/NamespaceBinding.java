package dom;

/**
 * A namespace prefix bound to its URI. Names without a namespace use NO_NAMESPACE.
 */
public final class NamespaceBinding {
	public static final NamespaceBinding NO_NAMESPACE = new NamespaceBinding("", "");

	public final String prefix;

	public final String uri;

	public NamespaceBinding(String prefix, String uri) {
		this.prefix = prefix != null ? prefix : "";
		this.uri = uri != null ? uri : "";
	}

	/** Bindings are map keys of the QName cache, so equal prefix and URI mean the same binding. */
	public boolean equals(Object other) {
		return other instanceof NamespaceBinding && prefix.equals(((NamespaceBinding) other).prefix)
				&& uri.equals(((NamespaceBinding) other).uri);
	}

	public int hashCode() {
		return uri.hashCode() ^ prefix.hashCode();
	}

	public String toString() {
		return super.toString() + " [Namespace: prefix " + prefix + " mapped to URI \"" + uri + "\"]";
	}
}
