#!/usr/bin/env bash
# Build step: compiles the JNI stand-ins in stubs/native (one shared library per folder) for this machine.
set -euo pipefail
out=$1/native
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out"
jh=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for d in "$root"/stubs/native/*/; do
  [ -d "$d" ] || continue
  lib="$out/lib$(basename "$d").so"
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$lib" "$d"/*.c
done
