#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class paths), patches their resources for
# Debian's aapt (v1) and links them with the app's own resources: R classes and resources.ap_.
set -euo pipefail
T=target
A=$T/aars
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/r-new
for scope in compile runtime test; do
  [ -d $A/$scope ] || continue
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $A/$scope/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
      unzip -q -o "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        # aapt v1 knows neither <id name=".."/> nor a format on android: attributes in styleables,
        # and wants @+id for ids that library layouts only reference.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        rm -rf "$dir"/res/*-v3[1-5]
      fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $dest
  done
done
mkdir -p src/main/assets
res=(-S src/main/res)
pkgs=()
for dir in $A/compile/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets "${res[@]}" \
  --extra-packages "$extra" -J $T/r-new -F $T/resources.ap_
# Only R files whose content changed are replaced, so that unchanged ones are not compiled again.
(cd $T/r-new && find . -name R.java) | while read -r f; do
  cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f" || install -D "$T/r-new/$f" "$T/generated-sources/r/$f"
done
