#!/usr/bin/env bash
# Links the app's resources and assets with aapt2 (Debian's package aapt) against Debian's framework-res.apk:
# R for the app package and every other R package that the code imports, with the resource numbers
# kept (tools/stable_ids.py), and the resources apk that Robolectric loads (test_config.properties).
# usage: resources.sh MODULE_DIR UNPACKED_AARS_DIR TARGET_DIR
set -euo pipefail
module=$1 aars=$2 target=$3
tools=$(cd "$(dirname "$0")" && pwd)
package=cn.albevex.activity
# R packages that the code imports besides the app's own (the support libraries' come from their manifests)
extra=cn.albevex:cn.albevex.jssdk:com.alipay.sdk:android.support.v4:cn.albevex.pregnant:com.lecloud.skin:com.handmark.pulltorefresh.library

flat=$target/res-flat
rm -rf "$flat" "$target/generated-sources/r"
mkdir -p "$flat" "$target/generated-sources/r" "$target/test-config/com/android/tools"

# library res in link order: support-compat first, appcompat and design after what they build on
libs=()
for dir in "$aars"/*.support-compat "$aars"/*; do
  case " ${libs[*]-} " in *" $dir "*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  case $(basename "$dir") in *.appcompat-v7|*.design) continue ;; esac
  libs+=("$dir")
done
for name in appcompat-v7 design; do [ -d "$aars/com.android.support.$name/res" ] && libs+=("$aars/com.android.support.$name"); done

inputs=()
for dir in "${libs[@]}"; do
  name=$(basename "$dir")
  aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
  lib_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$lib_package" ] && extra=$extra:$lib_package
  if [ ${#inputs[@]} -eq 0 ]; then inputs+=("$flat/$name.zip"); else inputs+=(-R "$flat/$name.zip"); fi
done
aapt2 compile --dir "$module/src/main/res" -o "$flat/app.zip"
inputs+=(-R "$flat/app.zip")

res_dirs=("$module/src/main/res")
for dir in "${libs[@]}"; do res_dirs+=("$dir/res"); done
python3 "$tools/stable_ids.py" $package "$module/ids" "$module/src/main/java" \
  "$module/src/main/java:$module/../002_cn/src/main/java" "${res_dirs[@]}" > "$target/stable-ids.txt"

aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$module/src/main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$target/stable-ids.txt" --java "$target/generated-sources/r" \
  --extra-packages "$extra" -A "$module/src/main/assets" -o "$target/resources.apk" "${inputs[@]}"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$module/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=$package
PROPS
