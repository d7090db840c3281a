# Maven puts no AAR on a class path: the libraries in aars (group version artifacts; .jar: a plain jar)
# are unpacked into target/classes, and aapt links their resources with the app's and writes each R.
set -e
if [ ! -f target/res.apk ]; then
  while read g v as; do
    for a in $as; do
      case $a in *.jar) a=${a%.jar}:$v:jar ;; *) a=$a:$v:aar ;; esac
      mvn -B -q dependency:copy -Dartifact=$g:$a -DoutputDirectory=target/aar
    done
  done < aars
  cd target/aar
  for f in *.aar; do unzip -qo $f -d ${f%.aar}; done
  for f in *.jar */classes.jar; do unzip -qo $f -d ../classes; done
  # aapt 1 reads no <id> tag and knows no android:lStar
  sed -i 's/<id /<item type="id" /;/android:lStar/d' */res/values/values.xml
  aapt package -m -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $(printf ' -S %s' */res) --auto-add-overlay \
    --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | paste -sd:) \
    -I /usr/share/android-framework-res/framework-res.apk -F ../res.apk -J ../classes
  javac $(find ../classes -name R.java)
  cd ../..
fi
mvn -B test "$@"
