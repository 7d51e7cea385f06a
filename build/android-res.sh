#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path, and runs Debian's aapt over the app's resources and the
# libraries' resources. It writes the R classes (target/generated-sources/r), the resource package
# (target/app.ap_) and the config with which Robolectric finds them.
set -euo pipefail
T=$(readlink -f "$1")
ROOT=$(readlink -f "$(dirname "$0")/..")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # $1 = aar, $2 = where its classes go; prints the library's package
  local n d j
  n=$(basename "$1" .aar); d="$T/aar/$n"
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1
}

pkgs=(); res=()
for a in "$T"/aars/*.aar; do
  p=$(unpack "$a" "$T/classes")
  d="$T/aar/$(basename "$a" .aar)/res"
  if [ -d "$d" ] && [ -n "$(ls -A "$d")" ]; then
    # aapt1 reads neither <id name=".."/>, nor a format on an android: attr, nor "@id/" before "@+id/"
    find "$d" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d")
    [ "$p" = com.elsatia.carcam ] || pkgs+=("$p")
  fi
done
for a in "$T"/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-aar-classes" >/dev/null; done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$ROOT/src/main/assets"
# Debian's aapt knows the attributes of Android 10 only: the foreground service types camera and
# microphone (Android 11) are left out of its copy; Robolectric reads the manifest itself.
sed 's/ android:foregroundServiceType="[^"]*"//' "$ROOT/src/main/AndroidManifest.xml" > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res[@]}" \
  -A "$ROOT/src/main/assets" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.elsatia.carcam
PROPS
