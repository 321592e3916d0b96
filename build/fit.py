#!/usr/bin/env python3
"""Development tool: finds which first-commit files compile now and shrinks build/left-out.txt.

  python3 build/fit.py [--write | --fast] [PATH_PREFIX ...]

It compiles (kotlinc, then javac, straight from the jars Maven fetched) the files in the build plus the
left-out files under the given prefixes (all left-out files when none is given), drops the files with
errors, and the files that use a class of a dropped file, until the rest compiles. It prints which
left-out files now compile and which files in the build broke; every error of a dropped file is written to
target/fit/errors.txt. --write rewrites build/left-out.txt without the files that now compile.
Run `mvn -q -DskipTests generate-sources` once first (it fetches the jars and makes R).
--fast compiles only the left-out files against target/classes (run `mvn -q -DskipTests compile` first and
after changing a file in the build); it can't see files of the build that break, so it never writes.
"""
import os, re, subprocess, sys, shutil, glob

B = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(B, 'target'); F = os.path.join(T, 'fit')
M2 = os.path.expanduser('~/.m2/repository')
KV = '2.4.21'


def sources():
    out = []
    for root in ('src/main/java', 'stubs/java'):
        for d, _, fs in os.walk(os.path.join(B, root)):
            out += [os.path.relpath(os.path.join(d, f), B) for f in fs if f.endswith(('.java', '.kt'))]
    return sorted(out)


def left_out(reasoned=False):
    """The left-out files; with reasoned=True only those whose line gives a reason (they stay out)."""
    lines = open(os.path.join(B, 'build/left-out.txt')).read().splitlines()
    return [l.split('#')[0].strip() for l in lines if l.split('#')[0].strip() and (not reasoned or '#' in l)]


def classpath():
    cpf = os.path.join(F, 'cp.txt')
    if not os.path.exists(cpf) or os.path.getmtime(cpf) < os.path.getmtime(os.path.join(B, 'pom.xml')):
        os.makedirs(F, exist_ok=True)
        subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpf,
                        '-Dmdep.includeScope=compile'], cwd=B, check=True)
    jars = [j for j in open(cpf).read().strip().split(':') if j.endswith('.jar')]
    return jars + [os.path.join(T, 'aar-classes')]


def kotlinc_cp():
    names = [('org/jetbrains/kotlin/kotlin-compiler-embeddable', KV), ('org/jetbrains/kotlin/kotlin-stdlib', KV),
             ('org/jetbrains/kotlin/kotlin-script-runtime', KV), ('org/jetbrains/kotlin/kotlin-reflect', '1.6.10'),
             ('org/jetbrains/kotlin/kotlin-daemon-embeddable', KV), ('org/jetbrains/kotlin/kotlin-build-tools-api', KV),
             ('org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm', '1.8.0'), ('org/jetbrains/annotations', '13.0')]
    out = []
    for n, v in names:
        g = glob.glob(os.path.join(M2, n, v, '*.jar'))
        if not g:
            subprocess.run(['mvn', '-q', '-B', 'dependency:get', '-Dartifact=%s:%s:%s' % (
                n.rsplit('/', 1)[0].replace('/', '.'), n.rsplit('/', 1)[1], v)], cwd='/tmp')
            g = glob.glob(os.path.join(M2, n, v, '*.jar'))
        out += [x for x in g if not x.endswith(('-sources.jar', '-javadoc.jar'))]
    return out


DECL = re.compile(r'^\s*(?:(?:public|private|internal|protected|abstract|final|open|sealed|data|enum|annotation|'
                  r'inline|value|static|strictfp|fun|expect|actual)\s+)*(?:class|interface|object|enum\s+class|@interface|'
                  r'enum|record)\s+([A-Za-z_][A-Za-z0-9_]*)', re.M)
TOPFUN = re.compile(r'^(?:(?:public|internal|inline|private|suspend|operator|infix|tailrec)\s+)*(?:fun|val|var|const\s+val)\s+'
                    r'(?:<[^>]*>\s*)?(?:[A-Za-z_][\w.<>?, ]*\.)?([A-Za-z_]\w*)', re.M)


def index(files):
    """FQN -> file for top-level declarations, and per file: package, imports, tokens."""
    decl, info = {}, {}
    for f in files:
        try:
            s = open(os.path.join(B, f), encoding='utf-8', errors='replace').read()
        except OSError:
            continue
        m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        pkg = m.group(1) if m else ''
        names = set(DECL.findall(s))
        base = os.path.basename(f).rsplit('.', 1)[0]
        if f.endswith('.kt'):
            names |= set(TOPFUN.findall(s)); names.add(base.replace('.', '') + 'Kt')
        for n in names:
            decl.setdefault((pkg + '.' + n).lstrip('.'), set()).add(f)
        imps = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.`]+)', s, re.M))
        toks = set(re.findall(r'\b[A-Za-z_]\w*\b', s))
        quals = set(re.findall(r'\b((?:[a-z_]\w*\.)+[A-Za-z_]\w*)', s))
        info[f] = (pkg, {i.replace('`', '') for i in imps}, toks, quals)
    return decl, info


def users_of(dropped, keep, decl, info):
    """Files in keep that name a class declared only in dropped files."""
    gone = {fq for fq, fs in decl.items() if fs and fs <= dropped}
    by_pkg = {}
    for fq in gone:
        p, _, n = fq.rpartition('.'); by_pkg.setdefault(p, set()).add(n)
    hit = set()
    for f in keep:
        if f not in info:
            continue
        pkg, imps, toks, quals = info[f]
        if any(i in gone or i.rpartition('.')[0] in gone for i in imps) or (by_pkg.get(pkg, set()) & toks) or (quals & gone):
            hit.add(f)
    return hit


def run(cmd, log):
    with open(log, 'w') as fh:
        subprocess.run(cmd, stdout=fh, stderr=subprocess.STDOUT)
    return open(log, encoding='utf-8', errors='replace').read()


def main():
    args = [a for a in sys.argv[1:] if not a.startswith('--')]
    write = '--write' in sys.argv; fast = '--fast' in sys.argv
    allf = sources(); lo = set(left_out())
    gen = os.path.join(T, 'generated-sources/aapt')
    rfiles = [os.path.relpath(p, B) for p in glob.glob(gen + '/**/*.java', recursive=True)]
    inb = [f for f in allf if f not in lo]
    stay = set(left_out(True))
    cand = [f for f in allf if f in lo and f not in stay and (not args or any(f.startswith(a) for a in args))]
    S = set(inb) | set(cand)
    decl, info = index(allf + rfiles)  # the generated R classes are never dropped
    cp = classpath(); kcp = kotlinc_cp()
    if fast:
        S, rfiles, cp = set(cand), [], cp + [os.path.join(T, 'classes')]
    os.makedirs(F, exist_ok=True)
    errors = {}
    ko, jo = os.path.join(F, 'k'), os.path.join(F, 'j')
    it = 0
    while True:
        it += 1
        shutil.rmtree(ko, ignore_errors=True); shutil.rmtree(jo, ignore_errors=True)
        kts = sorted(f for f in S if f.endswith('.kt'))
        bad = set()
        if kts:
            argf = os.path.join(F, 'kargs')
            open(argf, 'w').write('\n'.join(['-d', ko, '-jvm-target', '17', '-nowarn', '-no-stdlib', '-no-reflect',
                                             '-Xnullability-annotations=@android.annotation:ignore',
                                             '-cp', ':'.join(cp)] + [os.path.join(B, f) for f in sorted(S)] + [os.path.join(B, r) for r in rfiles]))
            out = run(['java', '-Xmx4g', '-Xss8m', '-cp', ':'.join(kcp), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argf],
                      os.path.join(F, 'kotlinc.log'))
            for m in re.finditer(r'^(?:e: )?(?:file://)?([^:\n ]+\.kt):(\d+):(\d+):? error: (.*)$', out, re.M):
                f = os.path.relpath(os.path.join(B, m.group(1)), B); bad.add(f); errors.setdefault(f, []).append('%s:%s %s' % (m.group(2), m.group(3), m.group(4)))
            if not bad and ('error:' in out or '\ne: ' in out or out.startswith('e: ')) and not os.path.isdir(ko):
                print(out[-3000:]); sys.exit('kotlinc failed without file errors')
        if not bad:
            javas = sorted(f for f in S if f.endswith('.java'))
            argf = os.path.join(F, 'jargs')
            open(argf, 'w').write('\n'.join(['-d', jo, '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '--release', '17', '-encoding', 'UTF-8',
                                             '-cp', ':'.join(cp + [ko])] + [os.path.join(B, f) for f in javas] + [os.path.join(B, r) for r in rfiles]))
            out = run(['javac', '-J-Xmx4g', '@' + argf], os.path.join(F, 'javac.log'))
            for m in re.finditer(r'^([^:\n ]+\.java):(\d+): error: (.*)$', out, re.M):
                f = os.path.relpath(os.path.join(B, m.group(1)), B); bad.add(f); errors.setdefault(f, []).append('%s %s' % (m.group(2), m.group(3)))
            if not bad and re.search(r'\d+ errors?$', out.strip()):
                print(out[-3000:]); sys.exit('javac failed without file errors')
        bad &= S
        if not bad:
            break
        S -= bad
        users = set()
        while True:
            u = users_of(bad | users | (set(allf) - S - stay - (set(inb) if fast else set())), S - users, decl, info)
            if not u - users:
                break
            users |= u
        for f in users:
            errors.setdefault(f, []).append('uses a class of a dropped file')
        S -= users
        print('pass %d: dropped %d with errors, %d users of them; %d files left' % (it, len(bad), len(users), len(S)), flush=True)
    new = sorted(set(cand) & S); broke = [] if fast else sorted(set(inb) - S)
    with open(os.path.join(F, 'errors.txt'), 'w') as fh:
        for f in sorted(errors):
            if f not in S:
                fh.write(f + '\n' + ''.join('    ' + e + '\n' for e in errors[f][:40]))
    print('now compiling: %d of %d tried' % (len(new), len(cand)))
    for f in new:
        print('  + ' + f)
    for f in broke:
        print('  BROKE ' + f + ': ' + '; '.join(errors.get(f, [])[:3]))
    if write and fast:
        print('not written: --fast')
    elif write and not broke:
        hdr = [l for l in open(os.path.join(B, 'build/left-out.txt')).read().splitlines() if l.startswith('#')]
        keep = [l for l in open(os.path.join(B, 'build/left-out.txt')).read().splitlines()
                if l.split('#')[0].strip() and l.split('#')[0].strip() not in new]
        open(os.path.join(B, 'build/left-out.txt'), 'w').write('\n'.join(hdr + keep) + '\n')
        print('build/left-out.txt: %d files left out' % len(keep))
    elif write:
        print('not written: files in the build broke')
    sys.exit(1 if broke else 0)


main()
