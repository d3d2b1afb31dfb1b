#!/usr/bin/env bash
# Build step: unpacks the AARs (classes into the class folder, res for aapt), then runs Debian's aapt over
# src/main/res and the AAR resources, making R for every package the code uses and the resource apk that
# Robolectric reads. Usage: resources.sh <build dir> <app package> [assets dir]
set -euo pipefail
out=$1; app=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r"
res_args=(-S "$root/src/main/res")
pkgs=""
for f in "$out"/aars/*; do
  name=$(basename "$f"); dir="$out/aar/$name"
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    case "$f" in
      *.aar) unzip -q -o "$f" -d "$dir"
             for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
               if [ -f "$j" ]; then unzip -q -o "$j" -d "$out/classes" || [ $? -eq 1 ]; fi  # 1: warnings only (empty jar)
             done
             # aapt v1 rejects a few newer resource forms
             if [ -d "$dir/res" ]; then
               find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                 -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                 -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' {} +
               find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
             fi ;;
      *.jar) unzip -q -o "$f" -d "$out/classes" ;;
    esac
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs:$p"
  fi
done
# AARs that only the tests need (Robolectric's androidx.test)
mkdir -p "$out/test-aar-classes"
for f in "$out"/test-aars/*.aar; do
  if [ -f "$f" ]; then unzip -q -o -p "$f" classes.jar > "$out/test-aar.jar"; unzip -q -o "$out/test-aar.jar" -d "$out/test-aar-classes"; fi
done
# R packages the app's code imports (the hand-written R classes stay out: public.xml pins their ids)
pkgs="$(grep -v '^#' "$root/build/r-packages.txt" | tr '\n' ':' | sed 's/:$//')$pkgs"
assets_dir=${3:-$root/src/main/assets}
assets=()
[ -d "$assets_dir" ] && assets=(-A "$assets_dir")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$pkgs" --output-text-symbols "$out" -F "$out/resources.ap_"
