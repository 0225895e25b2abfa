#!/usr/bin/env python3
"""Builds target/resources.ap_ and the R classes with Debian's aapt 1.

The libraries' res folders (unpacked by the libs module into ../libs/target/aar/<name>/) are
written newer than aapt 1 and its API 29 framework can read, so each is copied first with a few
textual rewrites; the app's own src/main/res is used as it is.
"""
import os, re, shutil, subprocess, sys

HERE = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(HERE, 'target')
AARS = os.path.join(HERE, '..', 'libs', 'target', 'aar')
MANIFEST = os.path.join(HERE, '..', 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(HERE, '..', 'src', 'main', 'res')
APP_ASSETS = os.path.join(HERE, '..', 'src', 'main', 'assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
EXTRA = ['io.belvinor.android.box']


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def styleable(m):
        seen, lines = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith('android:'):
                    line = re.sub(r'\s+format="[^"]*"', '', line)
            lines.append(line)
        return '\n'.join(lines)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(src, dst):
    for root, _, files in os.walk(src):
        out = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(out, f)
            if not f.endswith('.xml'):
                shutil.copy(s, d)
                continue
            with open(s, encoding='utf-8') as fh:
                text = fh.read()
            if os.path.basename(root).startswith('values'):
                text = rewrite_values(text)
            text = text.replace('"@id/', '"@+id/')
            with open(d, 'w', encoding='utf-8') as fh:
                fh.write(text)


def main():
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    libres = os.path.join(TARGET, 'aapt-res')
    shutil.rmtree(gen, ignore_errors=True)
    shutil.rmtree(libres, ignore_errors=True)
    os.makedirs(gen)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
            '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'), '-S', APP_RES]
    if os.path.isdir(APP_ASSETS):
        args += ['-A', APP_ASSETS]
    packages = list(EXTRA)
    for name in sorted(os.listdir(AARS)):
        lib = os.path.join(AARS, name)
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            with open(manifest, encoding='utf-8') as fh:
                pkg = re.search(r'package="([^"]+)"', fh.read()).group(1)
            if pkg not in packages:
                packages.append(pkg)
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            copy_res(os.path.join(lib, 'res'), os.path.join(libres, name))
            args += ['-S', os.path.join(libres, name)]
    args += ['--extra-packages', ':'.join(packages)]
    sys.exit(subprocess.call(args))


if __name__ == '__main__':
    main()
