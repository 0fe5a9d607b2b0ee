#!/bin/bash
# Compiles the app's and the AARs' resources with Debian's aapt (v1): R.java for the app and for
# every library package, the resource apk, and Robolectric's test_config.properties.
# Run by Maven in generate-sources from the project root.
set -euo pipefail
T=$(realpath -m "${1:-target}"); AARS=.deps/aars
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
PKGS=$(for d in $AARS/*; do if [ -d $d/res ]; then grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2; fi; done | sort -u | paste -sd:)
SRES=$(for d in $AARS/*; do if [ -d $d/res ]; then echo "-S $d/res"; fi; done)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $SRES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages $PKGS -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.dortenor.app
P
