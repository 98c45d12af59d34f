#!/usr/bin/env bash
# 构建步骤：解开依赖的 AAR，把其中的类放进类路径，并用 aapt 把应用和 AAR 的资源链接成 R.java 与资源包
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar
rm -rf "$out"
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
main=$(tr ':' '\n' < target/aar-main.txt)
res=()
packages=()
n=0
for aar in $(tr ':' '\n' < target/aar-test.txt); do
    dir="$out/$((n++))"
    unzip -qo "$aar" -d "$dir"
    if grep -qxF "$aar" <<< "$main"; then classes=target/classes; else classes=target/test-classes; fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ "$classes" = target/classes ] || continue
    if [ -d "$dir/res" ]; then
        # aapt v1 不认识 <id name="x"/> 标签
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J target/generated-sources/r -F target/resources.ap_
