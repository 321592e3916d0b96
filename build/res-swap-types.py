#!/usr/bin/env python3
"""Swaps resource type ids 0x01 and 0x04 of the app package in the aapt output.

  python3 build/res-swap-types.py <resources.ap_> <R.java>

The code reads anim resources as 0x7f01xxxx and attrs as 0x7f04xxxx (the type order aapt2 uses),
but Debian's aapt (v1) insists that attr is type 0x01. public.xml therefore pins anim and attr with
their type bytes swapped, and this step swaps them back everywhere: the type chunks and the type
name pool of resources.arsc, every reference value in it, the compiled XML files (resource maps and
attribute values) and the generated R.java.
"""
import re, struct, sys, zipfile

A, B = 0x01, 0x04
REF_TYPES = {0x01, 0x02, 0x07, 0x08}  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        t = B if (v >> 16) & 0xff == A else A
        return (v & 0xff00ffff) | (t << 16)
    return v


def patch_u32(buf, off):
    v = struct.unpack_from('<I', buf, off)[0]
    struct.pack_into('<I', buf, off, swap_id(v))


def patch_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        patch_u32(buf, off + 4)


def patch_type_chunk(buf, c):
    hsize, size = struct.unpack_from('<HI', buf, c + 2)
    tid, flags = buf[c + 8], buf[c + 9]
    if tid in (A, B):
        buf[c + 8] = B if tid == A else A
    count, start = struct.unpack_from('<II', buf, c + 12)
    sparse = flags & 0x01
    for i in range(count):
        if sparse:
            e = struct.unpack_from('<HH', buf, c + hsize + 4 * i)[1] * 4
        else:
            e = struct.unpack_from('<I', buf, c + hsize + 4 * i)[0]
            if e == 0xffffffff:
                continue
        e += c + start
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:  # complex: parent, count, then (name, Res_value) pairs
            patch_u32(buf, e + 8)
            n = struct.unpack_from('<I', buf, e + 12)[0]
            for j in range(n):
                m = e + esize + 12 * j
                patch_u32(buf, m)
                patch_value(buf, m + 4)
        else:
            patch_value(buf, e + esize)


def swap_pool_entries(buf, pool, i, j):  # swaps strings i and j of a string pool (by index)
    hsize = struct.unpack_from('<H', buf, pool + 2)[0]
    oi, oj = pool + hsize + 4 * i, pool + hsize + 4 * j
    vi, vj = struct.unpack_from('<I', buf, oi)[0], struct.unpack_from('<I', buf, oj)[0]
    struct.pack_into('<I', buf, oi, vj)
    struct.pack_into('<I', buf, oj, vi)


def patch_arsc(data):
    buf = bytearray(data)
    hsize = struct.unpack_from('<H', buf, 2)[0]
    c = hsize
    while c < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, c)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, c + 8)[0] == 0x7f:  # package
            type_strings = struct.unpack_from('<I', buf, c + 268)[0]
            swap_pool_entries(buf, c + type_strings, A - 1, B - 1)
            p = c + chsize
            while p < c + csize:
                ptype, _, psize = struct.unpack_from('<HHI', buf, p)
                if ptype == 0x0202 and buf[p + 8] in (A, B):  # type spec
                    buf[p + 8] = B if buf[p + 8] == A else A
                elif ptype == 0x0201:
                    patch_type_chunk(buf, p)
                p += psize
        c += csize
    return bytes(buf)


def patch_xml(data):
    buf = bytearray(data)
    if struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    c = struct.unpack_from('<H', buf, 2)[0]
    while c < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, c)
        if ctype == 0x0180:  # resource map
            for o in range(c + chsize, c + csize, 4):
                patch_u32(buf, o)
        elif ctype == 0x0102:  # start element
            ext = c + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                patch_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:  # cdata
            patch_value(buf, c + chsize + 4)
        c += csize
    return bytes(buf)


def main(apk, rjava):
    with zipfile.ZipFile(apk) as z:
        items = [(i, z.read(i.filename)) for i in z.infolist()]
    with zipfile.ZipFile(apk, 'w') as z:
        for info, data in items:
            if info.filename == 'resources.arsc':
                data = patch_arsc(data)
            elif info.filename.endswith('.xml'):
                data = patch_xml(data)
            z.writestr(info, data)
    src = open(rjava).read()
    src = re.sub(r'0x7f0([14])([0-9a-f]{4})', lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), src)
    open(rjava, 'w').write(src)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
