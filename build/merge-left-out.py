#!/usr/bin/env python3
"""git merge driver for build/left-out.txt: a file taken off the list by either side stays in the build, and a
line either side added stays out. Usage (set by .ci/run's neighbours, see README): merge-left-out.py %O %A %B  -> writes %A."""
import sys
def read(p):
    return open(p).read().splitlines()
o, a, b = sys.argv[1:4]
O, A, Bl = read(o), read(a), read(b)
key = lambda l: l.split('#')[0].strip()
okeys = {key(l) for l in O}
akeys = {key(l) for l in A}
bkeys = {key(l): l for l in Bl if key(l)}
out = []
for l in A:
    k = key(l)
    if not k:
        out.append(l)
    elif k in bkeys:
        out.append(l if '#' in l or '#' not in bkeys[k] else bkeys[k])
    elif k not in okeys:
        out.append(l)
out += [l for k, l in bkeys.items() if k not in okeys and k not in akeys]
open(a, 'w').write('\n'.join(out) + '\n')
