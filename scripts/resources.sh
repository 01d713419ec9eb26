#!/bin/bash
# Unpacks the AARs Maven copied to target/dependency/<scope>: classes into target/(test-)classes,
# then aapt builds R.java and target/resources.ap_ from the app's and the libraries' resources.
set -euo pipefail
shopt -s nullglob
T=target; res=(-S src/main/res); pkgs=()
for aar in $T/dependency/*/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); out=$T/classes
  [[ $aar == */test/* ]] && out=$T/test-classes
  mkdir -p "$d" "$out"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
  # The old support library that the dialog library runs on clashes with androidx's attributes;
  # its classes are enough, the dialog library's own resources carry what the dialog shows.
  case $(basename "$aar") in com.android.support.*) continue;; esac
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"); fi
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
