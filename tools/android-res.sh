#!/usr/bin/env bash
# Android part of the Maven build; pom.xml runs it in generate-sources (maven-antrun-plugin).
# Usage: tools/android-res.sh BASEDIR
#   env: M2_REPO (local repository), JETIFIER_CP (class path of jetifier-processor), JAVA_HOME
#
# In:  target/aars-main.txt, target/aars-test.txt   the AARs Maven resolved (class-path format,
#        written by maven-dependency-plugin:build-classpath; main = scope compile+runtime)
#      src/main/AndroidManifest.xml, src/main/res, stubs/res, src/main/assets (optional)
# Out: target/aar/<group.artifact.version>/  each main AAR unpacked (jetified if it used android.support)
#      target/classes, target/test-classes   the classes of the AARs (classes.jar + libs/*.jar)
#      target/generated-sources/r/       R.java for the app package and for every AAR with res/
#      target/resources.ap_              resource APK (aapt v1, linked against API 29 framework-res)
#      target/test-classes/com/android/tools/test_config.properties   read by Robolectric
set -euo pipefail
base=$(cd "$1" && pwd)
out=$base/target
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
java=${JAVA_HOME:+$JAVA_HOME/bin/}java
repo=$M2_REPO                        # the local Maven repository
manifest=$base/src/main/AndroidManifest.xml
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_package=$(package_of "$manifest")

rm -rf "$out/aar" "$out/aar-test" "$out/aar-jetified" "$out/generated-sources/r" "$out/r-symbols" \
  "$out/r-missing.txt"
mkdir -p "$out/aar" "$out/aar-test" "$out/aar-jetified" "$out/generated-sources/r" "$out/classes" \
  "$out/test-classes/com/android/tools"

# Unpacks one AAR (from the local repository) into target/aar/<group.artifact.version>/ and
# prints that directory.
unpack() {
  local rel=${1#"$repo"/}
  local dir=$out/$2/$(dirname "$rel" | tr / .)
  unzip -qo "$1" -d "$dir"
  echo "$dir"
}

IFS=: read -ra test_aars < "$out/aars-test.txt" || true
IFS=: read -ra main_aars < "$out/aars-main.txt" || true

# Test-scope AARs (androidx.test:monitor, ... brought by Robolectric): classes only.
for aar in "${test_aars[@]}"; do
  dir=$(unpack "$aar" aar-test)
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/test-classes"
  done
done

# Main AARs (scope compile/runtime), in Maven's order: unpack; jetify those that still use the
# support library (android.support.*), as Gradle's android.enableJetifier=true does. Never AndroidX.
dirs=()
jetify=()
for aar in "${main_aars[@]}"; do
  dir=$(unpack "$aar" aar)
  dirs+=("$dir")
  case ${aar#"$repo"/} in androidx/*|com/google/android/material/*) continue ;; esac
  uses_support=false
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -p "$jar" '*.class' | grep -a 'android/support/' >/dev/null && uses_support=true
  done
  grep -rqs 'android\.support\.' "$dir/res" "$dir/AndroidManifest.xml" && uses_support=true
  $uses_support && jetify+=("$aar" "$out/aar-jetified/$(basename "$dir").aar")
done
if [ ${#jetify[@]} -gt 0 ]; then
  "$java" -cp "$JETIFIER_CP" "$base/tools/Jetify.java" "${jetify[@]}"
  for ((i = 1; i < ${#jetify[@]}; i += 2)); do
    dir=$out/aar/$(basename "${jetify[i]}" .aar)
    rm -rf "$dir" && unzip -qo "${jetify[i]}" -d "$dir"
  done
fi

res_args=(-S "$base/src/main/res")   # first -S wins; stand-in and AAR res dirs are overlays
[ -d "$base/stubs/res" ] && res_args+=(-S "$base/stubs/res")
libs=()                              # AARs whose package gets an R class
aar_res=()
for dir in "${dirs[@]}"; do
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  [ -s "$dir/R.txt" ] || [ -d "$dir/res" ] && libs+=("$dir")
  [ -d "$dir/res" ] || continue
  # AARs are built for aapt2; rewrite the aapt2-only forms that aapt v1 rejects:
  # <id name="x"/> -> <item type="id" name="x"/>; a format on a reused android: attr;
  # a <dimen> holding a fraction (30%); @id/x used before the @+id/x that declares it.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e '/<attr name="android:lStar"\/>/d' \
    -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
    -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%p\?\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
  # Resources qualified for API 30+ may use framework resources that API 29 lacks: drop them.
  find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
    -regex '.*-v(3[0-9]|[4-9][0-9]|[1-9][0-9][0-9])' -exec rm -rf {} +
  res_args+=(-S "$dir/res")
  aar_res+=("$dir/res")
done

# aapt2 macros (<macro name="m">value</macro>, referenced as @macro/m; material >= 1.9):
# aapt v1 has none, so expand them in place.
mapfile -d '' macro_files < <(grep -rlZE '<macro |@macro/' --include='*.xml' "${aar_res[@]}" || true)
if [ ${#macro_files[@]} -gt 0 ]; then
  perl -0777 -pi -e '
    BEGIN { for my $f (@ARGV) { open my $h, "<", $f or die; local $/; my $t = <$h>;
              $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g } }
    s{[ \t]*<macro name="[^"]+">[^<]*</macro>\n?}{}g;
    s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge' "${macro_files[@]}"
fi

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${res_args[@]}" "${assets[@]}" \
  -J "$out/generated-sources/r" --output-text-symbols "$out" \
  -F "$out/resources.ap_"

# R class of each library package: the symbols of the AAR's own R.txt (all symbols if it has
# none), with the ids aapt gave them (target/R.txt). Much smaller than aapt's --extra-packages.
# Symbols of an AAR's R.txt that the linked resources lack (it was built against other versions
# of its dependencies) are left out and listed in target/r-missing.txt.
r_java() {  # r_java PACKAGE < symbols (R.txt lines)
  awk -v pkg="$1" '
    { value = $4; for (i = 5; i <= NF; i++) value = value " " $i
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " value ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 0; i < n; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
          print "}" }'
}
mkdir -p "$out/r-symbols"
for dir in "${libs[@]}"; do
  pkg=$(package_of "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] || continue
  rm -f "$out/classes/${pkg//.//}/R.class" "$out/classes/${pkg//.//}"/R\$*.class  # stale, if the AAR shipped them
  if [ -s "$dir/R.txt" ]; then
    awk -v lib="$(basename "$dir")" -v missing="$out/r-missing.txt" '
      NR == FNR { v[$2 " " $3] = $0; next }
      ($2 " " $3) in v { print v[$2 " " $3]; next }
      { print lib ": " $0 >> missing }' "$out/R.txt" "$dir/R.txt"
  else
    cat "$out/R.txt"
  fi >> "$out/r-symbols/$pkg"
  # A styleable entry for a framework attr newer than API 29 (android:lStar of androidx.core
  # 1.9) was dropped above; put the attr's framework id back into the library's array so its
  # code finds the index it reads (Robolectric's SDK 35 framework has the attr).
  { grep -sh "^$(basename "$dir"): int styleable [A-Za-z]*_android_" "$out/r-missing.txt" || true; } |
  while read -r _ _ _ entry index; do
    perl -e '
      my ($aar, $entry, $index) = @ARGV[0, 1, 2]; splice @ARGV, 0, 3;
      my ($styleable) = $entry =~ /^(.*?)_android_/;
      open my $h, "<", $aar or die; my @aar = <$h>; close $h;
      my ($aarArray) = map { /^int\[\] styleable \Q$styleable\E \{(.*)\}/ ? $1 : () } @aar;
      my $id = (split /,\s*/, $aarArray =~ s/^\s+|\s+$//gr)[$index];
      my @lines = <>; my (@ids, %byName);
      for (@lines) { @ids = map { hex } split /,\s*/, $1 =~ s/^\s+|\s+$//gr if /^int\[\] styleable \Q$styleable\E \{(.*)\}/ }
      for (@lines) { $byName{$1} = $ids[$2] if /^int styleable (\Q$styleable\E_\w+) (\d+)$/ }
      $byName{$entry} = hex $id;
      my @sorted = sort { $a <=> $b } values %byName; my %at; @at{@sorted} = 0 .. $#sorted;
      for (@lines) {
        $_ = "int[] styleable $styleable { " . join(", ", map { sprintf "0x%x", $_ } @sorted) . " }\n" if /^int\[\] styleable \Q$styleable\E /;
        $_ = "" if /^int styleable \Q$styleable\E_\w+ \d+$/;
      }
      print @lines; print "int styleable $_ $at{$byName{$_}}\n" for sort keys %byName;
    ' "$dir/R.txt" "$entry" "$index" "$out/r-symbols/$pkg" > "$out/r-symbols/$pkg.new"
    mv "$out/r-symbols/$pkg.new" "$out/r-symbols/$pkg"
  done
done
# Stand-in packages whose code reads their own R (com.vondear.rxtools): all symbols.
for pkg in com.vondear.rxtools; do
  cat "$out/R.txt" > "$out/r-symbols/$pkg"
done
for symbols in "$out"/r-symbols/*; do
  [ -f "$symbols" ] || continue
  pkg=$(basename "$symbols")
  mkdir -p "$out/generated-sources/r/${pkg//.//}"
  sort -u "$symbols" | r_java "$pkg" > "$out/generated-sources/r/${pkg//.//}/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_package
PROPS
