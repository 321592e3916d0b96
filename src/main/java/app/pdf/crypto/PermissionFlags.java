/*
 * Holds a 32-bit permission word and sets or tests single bits by one-based position, where
 * position n is the mask 1 << (n - 1). An instance starts from 0xFFFFFFFC, from the first four
 * bytes of an array read big-endian, or from a raw int.
 */
package app.pdf.crypto;

public final class PermissionFlags {
	public boolean stopped = false;
	public int flags;
	
	
	public static PermissionFlags withAllFlags() {
		PermissionFlags permissions = new PermissionFlags();
		
		if (!permissions.stopped)
			permissions.setFlag(11, true);
		
		if (!permissions.stopped)
			permissions.setFlag(5, true);
		
		if (!permissions.stopped)
			permissions.setFlag(10, true);
		
		if (!permissions.stopped)
			permissions.setFlag(9, true);
		
		if (!permissions.stopped)
			permissions.setFlag(4, true);
		
		if (!permissions.stopped)
			permissions.setFlag(6, true);
		
		if (!permissions.stopped)
			permissions.setFlag(3, true);
		
		if (!permissions.stopped)
			permissions.setFlag(12, true);
		
		return permissions;
	}
	
	
	
	public PermissionFlags() {
		// Every bit is set except positions 1 and 2.
		this.flags = (int) 0xFFFFFFFC;
	}
	
	
	public PermissionFlags(byte[] buf) {
		super();
		int f = 0;
		// Packs the bytes big-endian and needs an array of at least four bytes; for example {0, 0,
		// 1, 4} gives 0x104, which is 260.
		f = f << 8 | (buf[0] & 0xff);
		f = f << 8 | (buf[1] & 0xff);
		f = f << 8 | (buf[2] & 0xff);
		f = f << 8 | (buf[3] & 0xff);
		this.flags = f;
	}


	public PermissionFlags(int flags) {
		super();
		this.flags = flags;
	}


	public final void setFlag(int oneBasedIndex, boolean value) {
		int mask = 1 << (oneBasedIndex - 1);
		if (value)
			flags |= mask;
		else
			flags &= ~mask;
	}


	/**
	 * True when any of positions 9 to 12 is set; for example, flags of 0x200 return true at the
	 * second test.
	 */
	public final boolean hasRestriction() {
		if ((flags & 0x100) != 0)
			return true;
		else if ((flags & 0x200) != 0)
			return true;
		else if ((flags & 0x400) != 0)
			return true;
		else
			return (flags & 0x800) != 0;
	}


}
