#!/bin/bash
# Fetches the resolved library closure (deps/closure.tsv: group, artifact, version, kind) from
# Maven Central into the local repository and unpacks each AAR into .deps/: its classes.jar and
# libs/*.jar go to .deps/libs (the pom names them), its res/ and manifest stay in .deps/aars for
# aapt. Idempotent; run from the project root.
set -euo pipefail
cd "$(dirname "$0")/.."
W=.deps; CL=deps/closure.tsv
M2=${M2_REPO:-$HOME/.m2/repository}
mkdir -p $W/aars $W/libs
stamp=$W/stamp
if [ -f $stamp ] && cmp -s $stamp $CL; then exit 0; fi
grep -vP "\t(redirect|none)\t" $CL > $W/binaries.tsv
while IFS=$'\t' read -r g a v ext rest; do
  [ -f "$M2/${g//.//}/$a/$v/$a-$v.$ext" ] || echo "$g:$a:$v:$ext"
done < $W/binaries.tsv > $W/tofetch.txt
echo "deps: $(wc -l < $W/tofetch.txt) to fetch"
xargs -a $W/tofetch.txt -P6 -I{} sh -c 'mvn -q -B dependency:get -Dartifact={} -Dtransitive=false >/dev/null 2>&1 || echo "FAILED {}"' | tee $W/failed.txt
[ -s $W/failed.txt ] && { echo "some artifacts could not be fetched"; exit 1; }
for plugin in org.jetbrains.kotlin:kotlin-compose-compiler-plugin:2.1.20 org.robolectric:android-all:15-robolectric-14663667-2; do
  mvn -q -B dependency:get -Dartifact=$plugin -Dtransitive=false >/dev/null
done
rm -rf $W/aars/* $W/libs/*
while IFS=$'\t' read -r g a v ext rest; do
  [ "$ext" = aar ] || continue
  d=$W/aars/$g-$a-$v; mkdir -p $d; (cd $d && unzip -q -o "$M2/${g//.//}/$a/$v/$a-$v.aar")
  [ -f $d/classes.jar ] && cp $d/classes.jar $W/libs/$g-$a.jar
  for j in $d/libs/*.jar; do [ -f "$j" ] && cp "$j" $W/libs/$g-$a-$(basename "$j"); done
done < $W/binaries.tsv
# aapt v1 reads neither the <id name=".."/> shorthand nor android:lStar (API 31)
sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' $W/aars/*/res/values*/*.xml
sed -i '/<attr name="android:lStar"\/>/d' $W/aars/*/res/values*/*.xml
cp $CL $stamp
echo "deps: $(ls $W/aars | wc -l) aars, $(ls $W/libs | wc -l) jars unpacked"
