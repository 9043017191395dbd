#!/usr/bin/env bash
# Android prep for a Gradle-less Maven build (run by maven-antrun-plugin in the initialize phase,
# after maven-dependency-plugin copy-dependencies put every AAR in target/aar-files):
#  1. unpack each AAR to target/aar/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml, R.txt)
#  2. explode every classes.jar / libs/*.jar into target/classes (=> on compile, kapt and test class paths)
#  3. aapt: package app res + AAR res into target/resources.ap_ for Robolectric (binary resources),
#     and generate R.java for every AAR package (library code reads e.g. androidx.appcompat.R$attr).
# Usage: android-prep.sh <basedir> <builddir> <framework-res.apk> <excluded-list>
set -euo pipefail
BASE=$1; BUILD=$2; FRAMEWORK=$3; EXCLUDED=$4
# 0. stage the sources that are in the build: src/main/java less the paths (relative to the app
#    package folder, globs allowed) that build-excluded.txt lists
ROOT=com/zallavan/mypocketastrologer/astroveda
STAGE=$BUILD/src-staged
rm -rf "$STAGE"; mkdir -p "$STAGE"
cp -r "$BASE/src/main/java/." "$STAGE/"
#    a line "!path" puts a path back in after the lines above it took it out
(cd "$STAGE/$ROOT" && shopt -s globstar && grep -v '^\s*\(#\|$\)' "$EXCLUDED" | while read -r p; do
  case $p in
    '!'*) (cd "$BASE/src/main/java/$ROOT" && shopt -s globstar && ls -d ${p#!}) | while read -r q; do
            mkdir -p "$(dirname "$q")"; cp -r "$BASE/src/main/java/$ROOT/$q" "$(dirname "$q")/"; done ;;
    *) rm -rf $p ;;
  esac
done)
AAR=$BUILD/aar
CLASSES=$BUILD/classes
# target/classes is wiped every build: kapt must not see this project's classes from a previous
# build (Hilt's processedrootsentinel there makes it skip generating DaggerX_HiltComponents_SingletonC)
rm -rf "$AAR" "$CLASSES"; mkdir -p "$AAR" "$CLASSES"
for f in "$BUILD"/aar-files/*.aar; do
  d=$AAR/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' >/dev/null 2>&1 || true
done
for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
  [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF'
done
GEN=$BUILD/generated-sources/aapt
TMPGEN=$BUILD/aapt-r
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# AAR res is written for aapt2; make it digestible for aapt v1
aapt dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's|.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*|\1|p' > "$BUILD/framework-attrs.txt"
python3 - "$BUILD/framework-attrs.txt" "$AAR"/*/res <<'PY'
"""Rewrite AAR res/values XML written for aapt2 into what Debian's aapt (v1) accepts:
<id name=..>  -> <item type="id" name=..>, <macro> definitions inlined into @macro/ references,
formats on android: attrs in styleables dropped, duplicate <attr> children inside one <declare-styleable> dropped;
<dimen>N%</dimen> -> format="fraction" item; res dirs qualified -v30+ removed; in layouts/drawables/colors: @macro/ inlined, @id/ -> @+id/."""
import re, sys, glob, os, shutil
# Debian's framework-res.apk is API 29: resource dirs qualified -v30 and up may use newer framework
# symbols (android:lStar, @android:color/system_*), so drop them; the default variants remain.
for d in sys.argv[1:]:
    for q in glob.glob(os.path.join(d, '*-v*')):
        m = re.search(r'-v(\d+)$', os.path.basename(q))
        if m and int(m.group(1)) > 29:
            shutil.rmtree(q)
# argv[1] is a file listing the framework's attr names (aapt dump resources framework-res.apk)
known_android_attrs = set(open(sys.argv[1]).read().split())
sys.argv = sys.argv[1:]
files = [f for d in sys.argv[1:] for f in glob.glob(os.path.join(d, 'values*', '*.xml'))]
others = [f for d in sys.argv[1:] for f in glob.glob(os.path.join(d, '*', '*.xml')) if '/values' not in f]
macros = {}
for f in files:
    for name, val in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
        macros[name] = val.strip()
def subst(m):
    v = macros[m.group(1)]
    while v.startswith('@macro/'):
        v = macros[v[len('@macro/'):]]
    return v
for f in files:
    s = open(f, encoding='utf-8').read(); o = s
    # aapt v1 only takes a fraction in a dimen when the item says format="fraction"
    s = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
    # aapt v1 rejects a format on a framework attr re-used in a styleable
    s = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s)
    s = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', s)
    s = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)
    s = re.sub(r'@macro/([A-Za-z0-9_.]+)', subst, s)
    # a framework attr newer than API 29 (e.g. android:lStar) is unknown to aapt v1: declare a local
    # attr android_X instead, so the styleable still gets its Foo_android_X index field
    def newer(m):
        return m.group(0) if m.group(1) in known_android_attrs else '<attr name="android_%s" format="reference|string|integer|float|color|dimension|boolean|fraction"/>' % m.group(1)
    s = re.sub(r'<attr\s+name="android:([A-Za-z0-9_]+)"\s*/>', newer, s)
    def dedupe(m):
        seen = set(); out = []
        for part in re.split(r'(<attr\b[^>]*?/>|<attr\b.*?</attr>)', m.group(2), flags=re.S):
            n = re.match(r'<attr\s+name="([^"]+)"', part)
            if n:
                if n.group(1) in seen: continue
                seen.add(n.group(1))
            out.append(part)
        return m.group(1) + ''.join(out) + m.group(3)
    s = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe, s, flags=re.S)
    if s != o:
        open(f, 'w', encoding='utf-8').write(s)

for f in others:
    s = open(f, encoding='utf-8').read(); o = s
    s = re.sub(r'@macro/([A-Za-z0-9_.]+)', subst, s)
    # aapt2 resolves forward @id/ references; aapt v1 needs @+id/ to create them
    s = s.replace('"@id/', '"@+id/')
    if s != o:
        open(f, 'w', encoding='utf-8').write(s)
PY

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$BASE/src/main/res")
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
pkgs=()
for d in "$AAR"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # only libraries that declare resources need an R class
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$TMPGEN" "$GEN"; mkdir -p "$TMPGEN" "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FRAMEWORK" "${asset_args[@]}" \
  -J "$TMPGEN" --extra-packages "$extra" \
  -F "$BUILD/resources.ap_"

# The app's own R.java is checked in (fixed ids pinned by res/values/public.xml): drop aapt's copy,
# but first check that every id of the checked-in R.java matches what aapt assigned.
app_dir=$TMPGEN/${app_pkg//.//}
checked_in=$BASE/src/main/java/${app_pkg//.//}/R.java
if [ -f "$checked_in" ]; then
  bad=0
  while read -r cls name val; do
    got=$(awk -v c="$cls" -v n="$name" '
      / class [a-z]+ / {inc = ($0 ~ " class "c" ")} inc && $0 ~ "int "n"=" {sub(/.*=/,""); sub(/;.*/,""); print; exit}' "$app_dir/R.java")
    if [ -z "$got" ] || [ $((got)) -ne "$val" ]; then echo "R id mismatch: $cls.$name checked-in=$val aapt=${got:-missing}" >&2; bad=1; fi
  done < <(awk '/class [a-z]+ *\{/ {for(i=1;i<=NF;i++) if($i=="class") c=$(i+1)}
               /static (final )?int [A-Za-z0-9_]+ *= *[0-9]+;/ {for(i=1;i<=NF;i++) if($i=="int") {n=$(i+1); v=$(i+3); gsub(/;/,"",v); print c, n, v}}' "$checked_in")
  [ $bad -eq 0 ] || exit 1
fi
rm -rf "$app_dir"
cp -r "$TMPGEN"/. "$GEN"/
echo "android-prep: $(ls "$BUILD"/aar-files/*.aar | wc -l) AARs; packaged $BUILD/resources.ap_ with $(( ${#res_args[@]} / 2 )) res dirs; R for ${#pkgs[@]} library packages"
