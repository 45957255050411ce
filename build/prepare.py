#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml). Usage: prepare.py TARGET_DIR

- unzips each AAR's classes.jar (and libs/*.jar) into target/classes (test-only AARs into target/test-classes);
- compiles the AARs' res/ and src/main/res with aapt2 and links them against Debian's framework-res.apk
  into target/resources.ap_, with the R classes of the app and of each library; stops when an id of the
  app's R differs from the first commit's R.java (res/values/public.xml pins them);
- lays the sources that the build compiles into target/app-src: src/main/java less the files that
  build/excluded.txt leaves out (the README says why), stubs/ and the generated R classes;
- builds stubs/native (the player engine stand-in) for this machine into target/native;
- writes com/android/tools/test_config.properties for Robolectric.
"""
import fnmatch, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1])
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_SRC = os.path.join(ROOT, 'src/main/java')


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(f'{" ".join(cmd[:3])} ... failed:\n{r.stdout[-4000:]}{r.stderr[-4000:]}')
    return r.stdout


def aars(name):
    path = os.path.join(T, name)
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')]


def stamp_ok(name, key):
    p = os.path.join(T, name + '.stamp')
    if os.path.exists(p) and open(p).read() == key:
        return True
    return False


def stamp(name, key):
    open(os.path.join(T, name + '.stamp'), 'w').write(key)


def unpack_classes(aar_list, out, name):
    key = '\n'.join(aar_list)
    if stamp_ok(name, key) and os.path.isdir(out):
        return
    os.makedirs(out, exist_ok=True)
    for aar in aar_list:
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = z.open(entry)
                    with zipfile.ZipFile(jar) as j:
                        for e in j.namelist():
                            if e.endswith('/') or e == 'META-INF/MANIFEST.MF':
                                continue
                            dest = os.path.join(out, e)
                            os.makedirs(os.path.dirname(dest), exist_ok=True)
                            with open(dest, 'wb') as f:
                                f.write(j.read(e))
    stamp(name, key)


def framework_attrs():
    out = run('aapt2', 'dump', 'resources', FRAMEWORK)
    return set(re.findall(r' attr/([\w.]+)', out))


def strip_unknown_attrs(res_dir, known):
    pat_attr = re.compile(r'\s+android:([\w]+)="[^"]*"')
    pat_item = re.compile(r'\s*<item name="android:([\w]+)"[^>]*>[^<]*</item>|\s*<attr name="android:([\w]+)"[^>]*/>')
    for dirpath, _, files in os.walk(res_dir):
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            p = os.path.join(dirpath, fn)
            text = open(p, encoding='utf-8').read()
            new = pat_attr.sub(lambda m: m.group(0) if m.group(1) in known else '', text)
            new = pat_item.sub(lambda m: m.group(0) if (m.group(1) or m.group(2)) in known else '', new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)


def resources(main_aars):
    flat = os.path.join(T, 'aar-flat')
    libs = []  # (package, flat zip)
    key = '\n'.join(main_aars)
    known = None
    if not stamp_ok('aar-res', key):
        shutil.rmtree(flat, ignore_errors=True)
        shutil.rmtree(os.path.join(T, 'aar-res'), ignore_errors=True)
    os.makedirs(flat, exist_ok=True)
    for i, aar in enumerate(main_aars):
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            zip_out = os.path.join(flat, f'{i:03d}.zip')
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                if not os.path.exists(zip_out):
                    if known is None:
                        known = framework_attrs()
                    res_dir = os.path.join(T, 'aar-res', f'{i:03d}')
                    for n in names:
                        if n.startswith('res/') and not n.endswith('/'):
                            z.extract(n, res_dir)
                    strip_unknown_attrs(os.path.join(res_dir, 'res'), known)
                    run('aapt2', 'compile', '--dir', os.path.join(res_dir, 'res'), '-o', zip_out)
                libs.append((pkg, zip_out))
            else:
                libs.append((pkg, None))
    stamp('aar-res', key)
    app_zip = os.path.join(T, 'app-res.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run('aapt2', 'compile', '--dir', os.path.join(ROOT, 'src/main/res'), '-o', app_zip)
    gen = os.path.join(T, 'generated-r')
    shutil.rmtree(gen, ignore_errors=True)
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '--auto-add-overlay', '-o', os.path.join(T, 'resources.ap_'), '--java', gen,
           '--min-sdk-version', '24', '--target-sdk-version', '34']
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    packages = sorted({p for p, _ in libs if p != 'com.norlalix.aum'})
    cmd += ['--extra-packages', ':'.join(packages)]
    for _, z in libs:
        if z:
            cmd += ['-R', z]
    cmd += ['-R', app_zip]
    run(*cmd)
    check_ids(os.path.join(gen, 'com/norlalix/aum/R.java'))
    return gen


def ids(path):
    out, cls = {}, None
    for line in open(path):
        m = re.search(r'class (\w+)', line)
        if m:
            cls = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m:
            out[(cls, m.group(1))] = int(m.group(2), 16)
    return out


def check_ids(generated):
    given, made = ids(os.path.join(APP_SRC, 'com/norlalix/aum/R.java')), ids(generated)
    bad = [f'R.{c}.{n}: {hex(v)} in R.java, {hex(made[(c, n)]) if (c, n) in made else "missing"} built'
           for (c, n), v in given.items() if made.get((c, n)) != v]
    if bad:
        sys.exit('resource ids differ from the first commit\'s R.java:\n' + '\n'.join(bad[:50]))


def excluded():
    pats = []
    for line in open(os.environ.get('AUM_EXCLUDED', os.path.join(ROOT, 'build/excluded.txt'))):
        line = line.split('#')[0].strip()
        if line:
            pats.append(line)
    return pats


def left_out(rel, pats):
    out = False  # the last pattern that matches decides; '!pattern' brings a file back in
    for p in pats:
        keep = p.startswith('!')
        p = p.lstrip('!')
        if (p.endswith('/') and rel.startswith(p)) or fnmatch.fnmatchcase(rel, p):
            out = not keep
    return out


def sync_sources(gen):
    dest = os.path.join(T, 'app-src')
    wanted = {}
    pats = excluded()
    for dirpath, _, files in os.walk(APP_SRC):
        for fn in files:
            if fn.endswith(('.kt', '.java')):
                src = os.path.join(dirpath, fn)
                rel = os.path.relpath(src, APP_SRC)
                if not left_out(rel, pats):
                    wanted[os.path.join('main', rel)] = src
    for base, prefix in ((os.path.join(ROOT, 'stubs'), 'stubs'), (gen, 'r')):
        for dirpath, _, files in os.walk(base):
            for fn in files:
                if fn.endswith(('.kt', '.java')):
                    src = os.path.join(dirpath, fn)
                    wanted[os.path.join(prefix, os.path.relpath(src, base))] = src
    for dirpath, _, files in os.walk(dest):
        for fn in files:
            p = os.path.join(dirpath, fn)
            if os.path.relpath(p, dest) not in wanted:
                os.remove(p)
    for rel, src in wanted.items():
        d = os.path.join(dest, rel)
        if not os.path.exists(d) or open(d, 'rb').read() != open(src, 'rb').read():
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copyfile(src, d)


def native():
    src = os.path.join(ROOT, 'stubs/native/MusicPlayer.c')
    if not os.path.exists(src):
        return
    out = os.path.join(T, 'native')
    os.makedirs(out, exist_ok=True)
    lib = os.path.join(out, 'libMusicPlayer.so')
    if os.path.exists(lib) and os.path.getmtime(lib) > os.path.getmtime(src):
        return
    jdk = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    run('gcc', '-shared', '-fPIC', '-O2', '-I' + os.path.join(jdk, 'include'),
        '-I' + os.path.join(jdk, 'include/linux'), src, '-o', lib)


def main():
    main_aars, all_aars = aars('aar-main.txt'), aars('aar-test.txt')
    test_aars = [a for a in all_aars if a not in main_aars]
    unpack_classes(main_aars, os.path.join(T, 'classes'), 'classes-main')
    unpack_classes(test_aars, os.path.join(T, 'test-classes'), 'classes-test')
    gen = resources(main_aars)
    sync_sources(gen)
    native()
    cfg = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={T}/resources.ap_\n'
                'android_custom_package=com.norlalix.aum\n')


main()
