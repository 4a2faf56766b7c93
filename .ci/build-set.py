#!/usr/bin/env python3
"""Finds the set of src/main/java files that the build compiles, and writes it into pom.xml.

The source tree is not complete yet. A set is kept that (1) compiles on its own, without -sourcepath, so it
is closed under its references, and (2) can start: a Spring bean is dropped when a project interface it
injects has no implementation in the set, or a Querydsl repository's entity has no `.dsl` Q class in it.
Files left out are listed as <excludes> of the compiler in pom.xml. Run from the project root after
`mvn dependency:build-classpath -Dmdep.outputFile=/tmp/cp.txt`:  python3 .ci/build-set.py
"""
import os, re, subprocess, sys

ROOT = 'src/main/java/'
cp = open('/tmp/cp.txt').read().strip()
lombok = [p for p in cp.split(':') if '/lombok/' in p][0]
files = sorted(subprocess.check_output(['find', ROOT, '-name', '*.java']).decode().split())
src = {f: open(f, encoding='utf-8', errors='replace').read() for f in files}


def strip(text):
    text = re.sub(r'/\*.*?\*/', ' ', text, flags=re.S)
    text = re.sub(r'//[^\n]*', ' ', text)
    return re.sub(r'"(?:\\.|[^"\\])*"', '""', text)


code = {f: strip(t) for f, t in src.items()}
pkg = {f: (re.search(r'^\s*package\s+([\w.]+)', c, re.M) or [None, ''])[1] for f, c in code.items()}
name = {f: os.path.basename(f)[:-5] for f in files}
fqn = {f: pkg[f] + '.' + name[f] for f in files}
by_fqn = {v: k for k, v in fqn.items()}

REPO = r'\b(JpaRepository|CrudRepository|PagingAndSortingRepository|MongoRepository|JpaSpecificationExecutor|Repository|BaseMapper|CommonMapper|QuerydslPredicateExecutor)\b'
STEREO = r'@(Service|Component|Controller|RestController|Configuration|ControllerAdvice|RestControllerAdvice|Aspect)\b'


def resolve(f, simple):
    """FQN of a simple type name as seen from file f, or None for non-project types."""
    m = re.search(r'^\s*import\s+([\w.]+\.' + simple + r')\s*;', code[f], re.M)
    if m:
        return m.group(1) if m.group(1) in by_fqn else None
    cand = pkg[f] + '.' + simple
    return cand if cand in by_fqn else None


def is_interface(f):
    return re.search(r'\binterface\s+' + name[f] + r'\b', code[f]) is not None


def supertypes(f):
    m = re.search(r'\b(?:class|interface)\s+' + name[f] + r'\b[^{]*?\b(?:extends|implements)\b([^{]*)\{', code[f], re.S)
    if not m:
        return set()
    names = re.findall(r'\b([A-Z]\w*)\b', re.sub(r'<[^<>]*(?:<[^<>]*>[^<>]*)*>', ' ', m.group(1)))
    return {resolve(f, n) for n in names} - {None}


def injected(f):
    c = code[f]
    types = set()
    for m in re.finditer(r'@(?:Autowired|Resource)(?:\([^)]*\))?\s+(?:private|protected|public)?\s*(?:final\s+)?([A-Z]\w*)\s*(?:<[^;=]*>)?\s+\w+\s*[;=]', c):
        types.add(m.group(1))
    for m in re.finditer(r'@Autowired\s+(?:public\s+)?(?:void\s+\w+|' + name[f] + r')\s*\(([^)]*)\)', c):
        types.update(re.findall(r'\b([A-Z]\w*)\s+\w+\s*(?:,|$)', m.group(1)))
    if re.search(r'@(RequiredArgsConstructor|AllArgsConstructor)\b', c):
        types.update(re.findall(r'private\s+final\s+([A-Z]\w*)\s*(?:<[^;]*>)?\s+\w+\s*;', c))
    ctors = re.findall(r'\bpublic\s+' + name[f] + r'\s*\(([^)]*)\)', c)
    if len(ctors) == 1 and re.search(STEREO, c):
        types.update(re.findall(r'\b([A-Z]\w*)\s+\w+\s*(?:,|$)', ctors[0]))
    return {resolve(f, t) for t in types} - {None}


def compiles(keep):
    """Drops files with compile errors until the rest compiles alone."""
    while True:
        open('/tmp/build-set-files.txt', 'w').write('\n'.join(keep))
        r = subprocess.run(['javac', '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW',
                            '-proc:full', '-processorpath', lombok, '-cp', cp, '-implicit:none', '-d', '/tmp/build-set-out',
                            '@/tmp/build-set-files.txt'], capture_output=True, text=True)
        bad = set(re.findall(r'^(src/main/java/\S+\.java):\d+: error', r.stderr, re.M))
        print(f'compile: {len(keep)} files, {len(bad)} with errors', flush=True)
        if not bad:
            if r.returncode != 0:
                sys.exit(r.stderr[-3000:])
            return keep
        keep = [f for f in keep if f not in bad]


def startable(keep):
    """Drops beans whose injected project interfaces have no implementing bean in the set."""
    kept = set(keep)
    bean_types = set()
    for f in keep:
        for t in re.findall(r'@Bean\b[^{;]*?\b(?:public|protected)\s+([A-Z]\w*)', code[f]):
            r = resolve(f, t)
            if r:
                bean_types.add(r)
                bean_types.update(supertypes(by_fqn[r]))
    changed = True
    while changed:
        changed = False
        provided = set(bean_types)
        for f in kept:
            if is_interface(f) and re.search(REPO, code[f]):
                provided.add(fqn[f])
            elif not is_interface(f) and re.search(STEREO, code[f]):
                provided.add(fqn[f])
                provided.update(supertypes(f))
        for f in list(kept):
            drop = False
            m = re.search(r'\bQuerydslPredicateExecutor\s*<\s*(\w+)', code[f])
            if m:
                ent = resolve(f, m.group(1))
                if ent and by_fqn.get(ent.rsplit('.', 1)[0] + '.dsl.Q' + ent.rsplit('.', 1)[1]) not in kept:
                    drop = True
            if re.search(STEREO, code[f]) or re.search(REPO, code[f]):
                for t in injected(f):
                    if by_fqn[t] not in kept or (is_interface(by_fqn[t]) and t not in provided):
                        drop = True
            if drop:
                kept.discard(f)
                changed = True
    return [f for f in keep if f in kept]


keep = files
while True:
    keep = compiles(keep)
    after = startable(keep)
    print(f'start: {len(keep)} -> {len(after)}', flush=True)
    if len(after) == len(keep):
        break
    keep = after

dropped = [f[len(ROOT):] for f in files if f not in set(keep)]
pom = open('pom.xml').read()
block = '\n'.join(f'                        <exclude>{d}</exclude>' for d in dropped)
pom = re.sub(r'(<!-- build-set:start -->).*?(\n\s*<!-- build-set:end -->)',
             lambda m: m.group(1) + ('\n' + block if block else '') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'kept {len(keep)}, excluded {len(dropped)}')
