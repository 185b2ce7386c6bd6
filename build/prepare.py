"""Readies the sources for pom.xml (generate-sources):
- copies src/main/java and stubs/java to target/main-src, less the files listed in build/left-out.txt;
- runs Debian's aapt on the manifest, src/main/res and the AARs' res (unpacked by build/libs.py):
  R.java for the app and each library package into target/main-src, and target/resources.ap_."""
import os, shutil, subprocess, glob, sys

TARGET = 'target/main-src'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def left_out():
    with open('build/left-out.txt') as f:
        return {line.split('#')[0].strip() for line in f} - {''}


def copy_sources():
    shutil.rmtree(TARGET, ignore_errors=True)
    skip = left_out()
    for root in ('src/main/java', 'stubs/java'):
        for folder, _, files in os.walk(root):
            for name in files:
                path = os.path.join(folder, name)
                relative = os.path.relpath(path, root)
                if relative in skip:
                    continue
                out = os.path.join(TARGET, relative)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(path, out)


def aapt():
    libraries = sorted(glob.glob('target/libs/res/*'))
    with open('target/libs/packages.txt') as f:
        packages = f.read().strip()
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-I', FRAMEWORK, '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    for library in libraries:
        command += ['-S', library]
    if os.path.isdir('src/main/assets'):
        command += ['-A', 'src/main/assets']
    command += ['--extra-packages', packages, '-J', TARGET, '-F', 'target/resources.ap_']
    if subprocess.run(command).returncode != 0:
        sys.exit('aapt failed')


copy_sources()
aapt()
