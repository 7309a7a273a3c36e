#!/bin/sh
# Builds the stand-in JNI library wake_word (stubs/native/wake_word.c) with the machine's gcc into
# target/native/libwake_word.so; java.library.path=target/native loads it.
set -e
cd "$(dirname "$0")/../.."
JH="${JAVA_HOME:-}"
if [ ! -f "$JH/include/jni.h" ]; then
  J=$(command -v javac || command -v java || true)
  [ -n "$J" ] && JH=$(dirname "$(dirname "$(readlink -f "$J")")")
fi
if [ ! -f "$JH/include/jni.h" ]; then
  for d in /usr/lib/jvm/*; do [ -f "$d/include/jni.h" ] && JH=$d && break; done
fi
[ -f "$JH/include/jni.h" ] || { echo "jni.h not found (set JAVA_HOME to a JDK)" >&2; exit 1; }
mkdir -p target/native
gcc -shared -fPIC -O2 -std=gnu99 -I"$JH/include" -I"$JH/include/linux" \
  -o target/native/libwake_word.so stubs/native/wake_word.c
