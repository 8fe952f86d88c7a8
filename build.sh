#!/bin/bash
set -e
npm install
mvn -q dependency:copy-dependencies
cd target/dependency
C=../../node_modules/@capacitor/android/capacitor/src/main
S=
P=com.getcapacitor.android
for a in *.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d ../classes
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id name=/<item type="id" name=/' */res/values/values.xml
mkdir -p ../r
aapt package -fm --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res -S $C/res $S \
  -A ../../src/main/assets -A $C/assets -I android-all-*.jar -F ../app.apk -J ../r --extra-packages $P
rm ../r/com/nordeza/app/R.java
javac -nowarn -d ../classes -cp '../classes:*' $(find $C/java ../r -name '*.java')
cd ../..
mvn -B test
