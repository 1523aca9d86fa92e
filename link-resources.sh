#!/usr/bin/env bash
# Run by Maven: puts the AARs' classes on the class path and links the resources for Robolectric.
set -euo pipefail
t=$PWD/target
mkdir -p "$t/aar-x" "$t/gen" "$t/public/values" "$t/test-classes/com/android/tools"

libraries=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res/values" ] || continue
  sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values/*.xml # aapt v1 takes no <id/>
  libraries+=(-S "$d/res")
done

# aapt must give each resource the id that R.java holds.
awk 'BEGIN { print "<resources>" } /static final class/ { type = $5 }
  /static int/ { name = $4; id = $6; sub(/;/, "", id); if (type == "style") gsub(/_/, ".", name)
    print "<public type=\"" type "\" name=\"" name "\" id=\"" id "\"/>"
    if (type == "id") print "<item type=\"id\" name=\"" name "\"/>" } END { print "</resources>" }' \
  src/main/java/com/solrito/app/R.java > "$t/public/values/public.xml"

aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$t/public" "${libraries[@]}" -J "$t/gen" -F "$t/app.ap_" \
  --custom-package androidx.appcompat --extra-packages androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.swiperefreshlayout

javac -nowarn -d "$t/classes" $(find "$t/gen" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$t/app.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"
