#!/bin/sh
# Called by Maven at generate-sources (after maven-dependency-plugin copied every aar to target/aars/<scope>/),
# with the pom's excluded.sources list as its one argument.
# 1. copies src/main/java into target/src, less the files in that list, and stubs/ beside it: kotlinc and javac compile target/src
# 2. puts each aar's classes.jar (+ libs/*.jar) into target/classes (test-scope aars into target/test-classes)
# 3. compiles app + library resources with Debian's aapt (API 29 framework), R.java for the app and every library,
#    compiles them into target/classes and writes Robolectric's com/android/tools/test_config.properties
set -eu
T=$PWD/target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/src"; mkdir -p "$T/src"; (cd src/main/java && cp -r . "$T/src"); [ ! -d stubs ] || (cd stubs && cp -r . "$T/src")
for f in $1; do rm "$T/src/$f"; done
P=$T/test-classes/com/android/tools/test_config.properties   # written last
[ -f "$P" ] && [ -z "$(find pom.xml build.sh src/main/AndroidManifest.xml src/main/res -newer "$P")" ] && exit 0   # up to date
rm -rf "$T/aar" "$T/r"; mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=""; PKGS=""
for a in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$a")"); d="$T/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$out"; done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# aapt2-era syntax that aapt1 rejects: <id name=".."/> and a format="" on an android: attr inside declare-styleable
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
# aapt1 cannot resolve a forward @id/x to an @+id/x further down the same layout: declare every @+id up front
mkdir -p "$T/aar/ids/res/values"
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$T"/aar/*/res | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'; echo '</resources>'; } > "$T/aar/ids/res/values/ids.xml"
RES="$RES -S $T/aar/ids/res"
A=$PWD/src/main/assets; [ -d "$A" ] || { A=$T/assets; mkdir -p "$A"; }
sed "s/\${applicationId}/com.video.downloader/" src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"   # not merged with library manifests
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S src/main/res $RES -A "$A" \
  -I "$FW" --extra-packages "${PKGS#:}" -J "$T/r" -F "$T/app.ap_"
javac -nowarn -d "$T/classes" $(find "$T/r" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.video.downloader\n' \
  "$T/AndroidManifest.xml" "$T/app.ap_" "$A" > "$P"
