/*
 * Holds one DTD element declaration and renders it as markup; kind is always 1, so toString always
 * takes the ELEMENT branch.
 */
package app.document.model;

import java.io.Serializable;

public final class DtdDeclaration {
    public final int kind = 1;
    public String name;
    public final Serializable content;

    public DtdDeclaration(String str, String str2) {
        this.name = str;
        this.content = str2;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder("<!ELEMENT ");
                sb.append(this.name);
                sb.append(" ");
                // For name p and content (#PCDATA) this yields <!ELEMENT p (#PCDATA)>; the String
                // cast holds because the constructor stores a String.
                return sb.append((String) this.content).append(">").toString();
            default:
                return super.toString();
        }
    }
}
