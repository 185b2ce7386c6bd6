"""Unpacks the AARs that build/libs.xml copied: classes as jars for pom.xml, res for aapt.

aapt here is Debian's v1 (API 29): each AAR's res is rewritten so that it reads it
(see sanitise())."""
import os, re, shutil, zipfile, glob

LIBS = 'target/libs'

# Library classes that a stand-in in stubs/java takes the place of (README, Stand-ins): left out of the jar.
STOOD_IN = {
    'com.google.android.gms.play-services-location': {'com/google/android/gms/location/LocationServices.class'},
}


def api_level(folder):
    match = re.search(r'-v(\d+)', folder)
    return int(match.group(1)) if match else 0


def sanitise(res):
    """Rewrites one AAR's res for aapt v1: no folders past API 29, no <macro>, no bare <id>,
    no re-declared android: attrs, lStar as an app attr, @id as @+id."""
    for folder in os.listdir(res):
        if api_level(folder) > 29:
            shutil.rmtree(os.path.join(res, folder))
    macros = {}
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path).read()):
            macros[name] = value
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        # android:lStar is past API 29: in styleables an app attr of the same R field name.
        text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
        text = text.replace('android:lStar', 'lStar').replace('"@id/', '"@+id/')
        text = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', text)
        text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            text = dedupe_styleable_attrs(text)
        with open(path, 'w', encoding='utf-8') as out:
            out.write(text)


def dedupe_styleable_attrs(text):
    def one(match):
        seen = set()
        def attr(m):
            if m.group(1) in seen:
                return ''
            seen.add(m.group(1))
            return m.group(0)
        return re.sub(r'\s*<attr name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, match.group(0), flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', one, text, flags=re.S)


def leave_out(jar, classes):
    with zipfile.ZipFile(jar) as z:
        entries = [(info, z.read(info)) for info in z.infolist() if info.filename not in classes]
    with zipfile.ZipFile(jar, 'w', zipfile.ZIP_DEFLATED) as out:
        for info, data in entries:
            out.writestr(info, data)


def main():
    for d in ('jars', 'res'):
        shutil.rmtree(os.path.join(LIBS, d), ignore_errors=True)
        os.makedirs(os.path.join(LIBS, d))
    packages = []
    for aar in sorted(glob.glob(os.path.join(LIBS, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-len('.aar')]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            jar = os.path.join(LIBS, 'jars', name + '.jar')
            if 'classes.jar' in names:
                with open(jar, 'wb') as out:
                    out.write(z.read('classes.jar'))
                if name in STOOD_IN:
                    leave_out(jar, STOOD_IN[name])
            else:
                zipfile.ZipFile(jar, 'w').close()
            for n in names:
                if n.startswith('libs/') and n.endswith('.jar'):
                    inner = name + '-' + os.path.basename(n)
                    with open(os.path.join(LIBS, 'jars', inner), 'wb') as out:
                        out.write(z.read(n))
            manifest = z.read('AndroidManifest.xml').decode()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                target = os.path.join(LIBS, 'res', name)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/'):
                        path = os.path.join(target, n[len('res/'):])
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as out:
                            out.write(z.read(n))
                sanitise(target)
                packages.append(package)
    with open(os.path.join(LIBS, 'packages.txt'), 'w') as out:
        out.write(':'.join(sorted(set(packages))))


main()
