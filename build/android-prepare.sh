#!/usr/bin/env bash
# Prepares an Android app build for plain Maven (no Gradle, no Android SDK):
#  1. unzips every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#     into target/aars/{main,test}/<name>/   (maven-dependency-plugin cannot unpack *.aar itself)
#  2. extracts each AAR's classes.jar and libs/*.jar into target/classes (main AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor from Robolectric)
#  3. runs Debian's aapt over src/main/res + every AAR's res/: writes R.java for the app package and
#     for each library package that has an R.txt, and target/resources.ap_ (for Robolectric)
# Usage: android-prepare.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "missing $tool: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

# --- 1 + 2: AARs -----------------------------------------------------------------------------
for scope in main test; do
  classes_dir="$OUT/classes"; [ $scope = test ] && classes_dir="$OUT/test-classes"
  mkdir -p "$OUT/aars/$scope" "$classes_dir"
  for aar in "$OUT/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$OUT/aars/$scope/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # AAR res/ is written for aapt2; rewrite the few constructs that Debian's aapt (v1, API 29) rejects:
      #  - layouts: forward references "@id/x" to ids declared later (aapt2 collects ids globally)
      #  - values: the <id name="x"/> shorthand; format="..." on android: attrs inside declare-styleable
      #    ("Attribute android:alpha has already been defined"); android:lStar (API 31, missing from
      #    framework-res 29) becomes a local attr "android_lStar": same R field name, never set.
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
          -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
      fi
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes_dir" \
          2> >(grep -v 'excluded filename not matched' >&2)
      done
      touch "$dir/.done"
    fi
  done
done

# --- 3: aapt ---------------------------------------------------------------------------------
res_args=(-S "$BASE/src/main/res")
# the app's own R packages that the code imports besides the manifest package
packages=(com.pridelor.libbase com.pridelor.libbase.login com.pridelor.common common.lib.res core.app.res)
for dir in "$OUT"/aars/main/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then   # the library's classes reference its own R class
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"
echo "android-prepare: $(( ${#res_args[@]} / 2 )) res dirs; R for the app + ${#packages[@]} library packages"
