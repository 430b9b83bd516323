#!/bin/bash
# Links the app's resources (src/main/res, assets, manifest) with the AARs' resources through
# Debian's aapt2 against framework-res (API 29), writes the R classes of the app's four R packages
# with one set of ids, and the test_config.properties that points Robolectric at the result.
# This aapt2 predates the manifest's <queries> (API 30): --warn-manifest-validation lets it pass.
set -e
app=$(cd "$(dirname "$0")" && pwd)
main=$app/../src/main
aars=$app/../libs/target/aars
out=$app/target/aapt
rm -rf "$out" "$app/target/generated-sources/r"; mkdir -p "$out/flat" "$app/target/generated-sources/r" "$app/target/test-config/com/android/tools"
links=()
for res in "$aars"/*/res; do
    name=$(basename "$(dirname "$res")")
    aapt2 compile --dir "$res" -o "$out/flat/$name.zip"
    links+=(-R "$out/flat/$name.zip")
done
aapt2 compile --dir "$main/res" -o "$out/flat/app.zip"
packages=$(grep -v '^$' "$aars/packages.txt" | sort -u | paste -sd: -)
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$main/AndroidManifest.xml" \
    "${links[@]}" -R "$out/flat/app.zip" --auto-add-overlay --non-final-ids --warn-manifest-validation \
    --java "$app/target/generated-sources/r" \
    --extra-packages "$packages:com.solnevik.baselib:com.solnevik.foundation:com.solnevik.updater" \
    $([ -d "$main/assets" ] && echo -A "$main/assets") -o "$out/app.ap_"
cat > "$app/target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=com.solnevik.emotionlog
PROPS
