#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after copy-dependencies put the AARs in target/aars/.
# 1) unzips each AAR, puts its classes.jar (+ libs/*.jar) classes into target/classes,
# 2) runs aapt over src/main/res + every AAR's res -> R.java (app + library packages) and target/resources.ap_,
# 3) writes the Robolectric build-system properties file onto the test class path.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
mkdir -p "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
S=() P=()
for a in "$B"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$B/classes"; fi
  done
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  # an R class is needed for every library whose R.txt is non-empty (its code reads its own R)
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# mini-jetifier: ToxicBakery 2.0.24 implements android.support.v4 ViewPager.PageTransformer; point that
# constant-pool entry (tag 1, u2 length, bytes) at androidx.viewpager.widget.ViewPager.PageTransformer
perl -0777 -pi -e 's{\x01\x00\x31android/support/v4/view/ViewPager\$PageTransformer}{\x01\x00\x33androidx/viewpager/widget/ViewPager\$PageTransformer}' \
  "$B/classes/com/ToxicBakery/viewpager/transforms/ABaseTransformer.class"
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.torvivan.goodhabbits
PROPS
