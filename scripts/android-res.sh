#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into BUILD/aar (and BUILD/aar-test), puts their classes into the class
# folders, and runs Debian's aapt over the app's and the libraries' resources: R.java for every package into
# BUILD/generated-sources/r and the resource apk BUILD/app.apk that Robolectric loads (test_config.properties).
set -euo pipefail
BUILD=${1:-target}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$BUILD/classes" "$BUILD/test-classes/com/android/tools" "$BUILD/generated-sources/r"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # aar-file classes-dir
  local d="${1%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    [ -f "$d/res/values/values.xml" ] && sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$d/res/values/values.xml"
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
  return 0
}

RES_ARGS=() ; PKGS=com.evsanix.pqmagiclib:com.onesignal
for a in "$BUILD"/aar/*.aar; do
  unpack "$a" "$BUILD/classes"
  d="${a%.aar}"
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
for a in "$BUILD"/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" "$BUILD/test-classes"; done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
  -A "$ROOT/src/main/assets" -I "$FRAMEWORK" -J "$BUILD/generated-sources/r" \
  --extra-packages "$PKGS" -F "$BUILD/app.apk"

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$BUILD" && pwd)/app.apk
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.dorledor.magicvideomaker
PROPS
