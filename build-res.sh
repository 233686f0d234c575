#!/usr/bin/env bash
# Unpacks the aars that Maven copied to <target>/aars, merges their classes into <target>/classes
# (as an apk holds its libraries' classes), those of <target>/test-aars into <target>/test-classes,
# and makes R and the resource apk (read by Robolectric) with Debian's aapt.
set -euo pipefail
target=$1
here=$(cd "$(dirname "$0")" && pwd)
aars=$target/aars
rm -rf "$target/generated-sources/r" && mkdir -p "$target/classes" "$target/generated-sources/r"
res=() packages=com.miritra.the.it.solution.market.library
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  fi
done
rm -rf "$target/classes/META-INF"
# Test-scoped aars (androidx.test's monitor) go to the test classes only.
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  (cd "$target/test-aars" && jar xf "$aar" classes.jar && cd "$target/test-classes" && jar xf "$target/test-aars/classes.jar")
done
rm -rf "$target/test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M "$here/src/main/AndroidManifest.xml" -S "$here/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"
