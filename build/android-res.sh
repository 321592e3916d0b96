#!/usr/bin/env bash
# Called by exec-maven-plugin at generate-sources: build/android-res.sh <basedir> <app-package>
# - explodes the AARs that maven-dependency-plugin copied to target/aar/{main,test}
# - puts their classes.jar (+ libs/*.jar) contents into target/classes (test-only AARs: target/test-classes)
# - aapt: R.java for the app + every AAR package, and one resource apk for Robolectric
set -euo pipefail
B=$(cd "${1:-.}" && pwd); PKG=${2:?app package}; T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y -qq aapt android-framework-res >/dev/null 2>&1 \
    || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res; }
fi
# Skip the whole step when the AARs, the app's res/ and assets/ and the manifest are as at the last run
STAMP=$(find "$T/aar/main" "$T/aar/test" "$B/src/main/res" "$B/src/main/assets" "$B/src/main/AndroidManifest.xml" "$0" -type f -printf '%p %s %T@\n' 2>/dev/null | sort | md5sum)
if [ -f "$T/aar/stamp" ] && [ "$(cat "$T/aar/stamp")" = "$STAMP" ] && [ -f "$T/resources.ap_" ] && [ -d "$T/aar-classes/androidx" ] && [ -d "$T/classes/androidx" ]; then
  exit 0
fi
X=$T/aar/x; rm -rf "$X"; mkdir -p "$X" "$T/classes" "$T/test-classes"
explode() { # $1 aar file, $2 classes dir
  local n d; n=$(basename "$1" .aar); d=$X/$n; mkdir -p "$d"
  (cd "$d" && jar xf "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
  rm -rf "$2/META-INF/MANIFEST.MF"; return 0
}
# AAR classes go to target/aar-classes (build/fit.py compiles against it) and are copied into target/classes
rm -rf "$T/aar-classes"; mkdir -p "$T/aar-classes"
for a in "$T"/aar/main/*.aar; do explode "$a" "$T/aar-classes"; done
cp -r "$T/aar-classes/." "$T/classes/"
for a in "$T"/aar/test/*.aar; do [ -f "$T/aar/main/$(basename "$a")" ] || explode "$a" "$T/test-classes"; done
# aapt2-only syntax in AAR res/ that Debian's aapt (v1) rejects -> rewrite the exploded copies
MAC=$T/aar/macros.sed; : > "$MAC"
for v in "$X"/*/res/values/values.xml; do
  sed -n 's|^ *<macro name="\([^"]*\)">\(.*\)</macro>|s\|@macro/\1\\b\|\2\|g|p' "$v" >> "$MAC"
done
for f in $(grep -rlE '<id |<macro |@macro/|<attr format="[^"]*" name="android:|%</dimen>' "$X"/*/res || true); do
  sed -i -E -e 's#<id (name="[^"]*")[^>]*/>#<item type="id" \1/>#g' -e '/^ *<macro /d' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' "$f"
  [ -s "$MAC" ] && sed -i -f "$MAC" -f "$MAC" "$f"
done
# Debian's framework-res.apk is API 29: drop AAR resource dirs for API 30+ (values-v31, color-night-v31, ...)
find "$X"/*/res -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
# <declare-styleable> entries naming android: attrs newer than API 29 (e.g. android:lStar): rename to android_X,
# which keeps the R.styleable field name (ColorStateListItem_android_lStar) that the library classes use
aapt d resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/aar/fw-attrs.txt"
for a in $(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$X"/*/res | sed 's/.*android://;s/"//' | sort -u | comm -23 - "$T/aar/fw-attrs.txt"); do
  grep -rlE "<attr name=\"android:$a\"" "$X"/*/res | xargs sed -i -E "s#<attr name=\"android:$a\"( format=\"[^\"]*\")?#<attr name=\"android_$a\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"#g"
done
# aapt2 accepts forward references "@id/x" in layouts, aapt needs "@+id/x"
find "$X"/*/res -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
# resource dirs: app first (wins), then material, then the other AARs
RES=(-S "$B/src/main/res"); PKGS=()
for d in $(ls -d "$X"/material-* 2>/dev/null) $(ls -d "$X"/* | grep -v '/material-'); do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# assets: the app's, then every AAR's (pdfbox-android reads its fonts and glyph lists from there)
ASSETS=(); for d in "$B/src/main/assets" "$X"/*/assets; do [ -d "$d" ] && ASSETS+=(-A "$d"); done
GEN=$T/generated-sources/aapt; rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" -I "$FW" \
  --min-sdk-version 24 --target-sdk-version 34 \
  -J "$GEN" -F "$T/resources.ap_"
# public.xml gives anim and attr swapped type bytes (aapt v1 wants attr as type 1): swap them back
python3 "$B/build/res-swap-types.py" "$T/resources.ap_" "$GEN/${PKG//.//}/R.java"
# Library classes read their own <lib.package>.R$type fields. Instead of --extra-packages (a full 2.5 MB R.java
# per package), emit tiny R classes whose nested classes extend the app's: the JVM resolves getstatic via superclasses.
APPR=$GEN/${PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APPR"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APPR")
# The app's own code also reads R through these packages
PKGS+=(com.selravex.allpdf app app.pdf app.reader app.subscription com.appsflyer sg.bigo.ads)
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$p" = "$PKG" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $PKG.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
echo "$STAMP" > "$T/aar/stamp"
