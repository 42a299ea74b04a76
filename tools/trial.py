#!/usr/bin/env python3
"""Trial compile of all of src/main/java, left-out.txt ignored: kotlinc (with the Java sources
visible), then javac -Xmaxerrs 100000 over every Java file (and the stand-ins in stubs/*/java), with the classes kotlinc made and the
build's target/classes (libraries, R) on the class path. Prints every error, then a count per file.
Writes the same to target/trial/errors.txt. Run after the build (mvn -B compile) has run once.
usage: python3 tools/trial.py [PATH-PREFIX ...]   (prefixes under src/main/java limit the report)
       python3 tools/trial.py --buildable   (drops the files with errors, again and again, and prints
                                             the files left: the largest set that compiles together)
       python3 tools/trial.py --core [PATH-PREFIX ...]   (compiles only the app's start closure, column 2
                                             of ../shared/AREAS.tsv scc/yes, and the files AREAS.tsv
                                             does not know: the classes written since, and the files
                                             whose left-out.txt reason names the core; those whose
                                             reason starts "stays out" are skipped)"""
import collections, glob, os, re, shutil, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(BASE)
REPO = os.path.expanduser(os.path.join('~', '.m2', 'repository'))
T = os.path.join('target', 'trial')
SRC = os.path.join('src', 'main', 'java')
KOTLIN = re.search(r'<kotlin.version>([^<]+)<', open('pom.xml').read()).group(1)


def jar(pattern):
    found = sorted(glob.glob(os.path.join(REPO, pattern)))
    if not found:
        sys.exit('trial.py: %s not in the local Maven repository: run mvn -B compile first' % pattern)
    return found[-1]


shutil.rmtree(T, ignore_errors=True)
os.makedirs(os.path.join(T, 'kotlin'))
os.makedirs(os.path.join(T, 'java'))
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + os.path.join(T, 'cp.txt')],
               check=True, stdout=subprocess.DEVNULL)
libs = [os.path.join('target', 'classes')] + open(os.path.join(T, 'cp.txt')).read().strip().split(os.pathsep)
kt_compiler = [jar('org/jetbrains/kotlin/kotlin-compiler-embeddable/%s/*.jar' % KOTLIN),
               jar('org/jetbrains/kotlin/kotlin-stdlib/%s/kotlin-stdlib-%s.jar' % (KOTLIN, KOTLIN)),
               jar('org/jetbrains/kotlin/kotlin-script-runtime/%s/*.jar' % KOTLIN),
               jar('org/jetbrains/kotlin/kotlin-daemon-embeddable/%s/*.jar' % KOTLIN),
               jar('org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar'),
               jar('org/jetbrains/intellij/deps/trove4j/*/*.jar'),
               jar('org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar'),
               jar('org/jetbrains/annotations/13.0/*.jar')]
parcelize = jar('org/jetbrains/kotlin/kotlin-parcelize-compiler/%s/*.jar' % KOTLIN)
r_dir = os.path.join('target', 'generated-sources', 'r')
stub_files = [os.path.join(d, f) for s in glob.glob(os.path.join('stubs', '*', 'java'))
              for d, _, fs in os.walk(s) for f in fs if f.endswith(('.java', '.kt'))]

def compile_all(files):
    """Compiles the given files (paths under src/main/java, plus R); returns (kotlinc output, javac output)."""
    for d in ('kotlin', 'java'):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
        os.makedirs(os.path.join(T, d))
    rel = [os.path.join(SRC, f) for f in files]
    r_files = [os.path.join(d, f) for d, _, fs in os.walk(r_dir) for f in fs if f.endswith('.java')]
    r_files += stub_files
    with open(os.path.join(T, 'kotlin-args.txt'), 'w') as f:
        f.write('\n'.join('"%s"' % p for p in rel + r_files))
    kt = subprocess.run(['java', '-Xmx3g', '-cp', os.pathsep.join(kt_compiler), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                         '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-Xplugin=' + parcelize,
                         '-Xnullability-annotations=@android.annotation:warn',
                         '-cp', os.pathsep.join(libs), '-d', os.path.join(T, 'kotlin'),
                         '@' + os.path.join(T, 'kotlin-args.txt')], capture_output=True, text=True)
    java_files = [p for p in rel + r_files if p.endswith('.java')]
    with open(os.path.join(T, 'java-files.txt'), 'w') as f:
        f.write('\n'.join('"%s"' % p for p in java_files))
    jc = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-Xmaxwarns', '0', '-encoding', 'UTF-8',
                         '-proc:none', '-d', os.path.join(T, 'java'),
                         '-cp', os.pathsep.join([os.path.join(T, 'kotlin')] + libs),
                         '@' + os.path.join(T, 'java-files.txt')], capture_output=True, text=True)
    return kt.stdout + '\n' + kt.stderr, jc.stderr


def parse(output):
    """[file, text] of each error in compiler output."""
    errors = []
    cur = None
    for line in output.splitlines():
        m = re.match(r'(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):\d+:(?:\d+:)? error: ', line)
        if m:
            cur = [os.path.abspath(m.group(1)), line]
            errors.append(cur)
        elif line.startswith('e: '):
            cur = ['(kotlinc)', line]
            errors.append(cur)
        elif re.match(r'\d+ errors?$|Note: |\S+: warning: |w: |warning: ', line):
            cur = None
        elif cur is not None:
            cur[1] += '\n' + line
    return errors


prefix = os.path.abspath(SRC) + os.sep
every = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs
               if f.endswith(('.java', '.kt')))
if sys.argv[1:] == ['--buildable']:
    files = set(every)
    while True:
        kt_out, jc_out = compile_all(sorted(files))
        kt_bad = {e[0][len(prefix):] for e in parse(kt_out) if e[0].startswith(prefix)}
        if any(e[0] == '(kotlinc)' for e in parse(kt_out)):
            sys.exit(kt_out)
        bad = kt_bad or {e[0][len(prefix):] for e in parse(jc_out) if e[0].startswith(prefix)}
        print('trial.py: %d files, %d with errors' % (len(files), len(bad)), file=sys.stderr)
        if not bad:
            break
        files -= bad
    print('\n'.join(sorted(files)))
    sys.exit(0)
if sys.argv[1:2] == ['--core']:
    del sys.argv[1]
    areas = {}
    for line in open(os.path.join('..', 'shared', 'AREAS.tsv')):
        if not line.startswith('#'):
            _, closure, path = line.rstrip('\n').split('\t')
            areas[path] = closure
    reasons = {l.split(' # ')[0].strip(): l.partition(' # ')[2] for l in open('left-out.txt')}
    every = [f for f in every if not reasons.get(f, '').startswith('stays out')
             and (areas.get(f, 'new') in ('scc', 'yes', 'new') or 'core' in reasons.get(f, ''))]
kt_out, jc_out = compile_all(every)
errors = parse(kt_out + '\n' + jc_out)
wanted = [os.path.abspath(os.path.join(SRC, p)) for p in sys.argv[1:]]
counts = collections.Counter()
out = []
for path, text in errors:
    rel = path[len(prefix):] if path.startswith(prefix) else path
    if wanted and not any(path.startswith(w) for w in wanted):
        continue
    counts[rel] += 1
    out.append(text.replace(prefix, ''))
out.append('')
out.append('errors per file (%d errors in %d files):' % (sum(counts.values()), len(counts)))
out += ['%6d  %s' % (n, p) for p, n in sorted(counts.items(), key=lambda x: (-x[1], x[0]))]
text = '\n'.join(out)
open(os.path.join(T, 'errors.txt'), 'w').write(text + '\n')
print(text)
