#!/usr/bin/env python3
"""git merge driver for build/left-out.txt: a file left in by either side stays in the build (the list only
shrinks). Usage (set by .ci/run's neighbours, see README): merge-left-out.py %O %A %B  -> writes %A."""
import sys
def read(p):
    return open(p).read().splitlines()
_, a, b = sys.argv[1:4]
A, Bl = read(a), read(b)
key = lambda l: l.split('#')[0].strip()
bkeys = {key(l): l for l in Bl if key(l)}
out = []
for l in A:
    k = key(l)
    if not k:
        out.append(l)
    elif k in bkeys:
        out.append(l if '#' in l or '#' not in bkeys[k] else bkeys[k])
open(a, 'w').write('\n'.join(out) + '\n')
