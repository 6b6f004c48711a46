#!/usr/bin/env python3
"""Lays the sources that the build compiles under one folder, as links to the files in the source
roots, leaving out each file that the kept-out list names (a path from the repository's top, one a
line, '#' starts a comment). Both parts hold some classes twice: one copy of each must be kept out.

usage: sources.py KEPT_OUT_LIST DEST ROOT...
"""
import os, shutil, sys

listing, dest, roots = sys.argv[1], sys.argv[2], sys.argv[3:]
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
kept_out = set()
for line in open(listing, encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        kept_out.add(line)

shutil.rmtree(dest, ignore_errors=True)
placed = {}
for root in roots:
    root = os.path.abspath(root)
    for folder, _, files in os.walk(root):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            path = os.path.join(folder, f)
            if os.path.relpath(path, top) in kept_out:
                continue
            rel = os.path.relpath(path, root)
            if rel in placed:
                sys.exit(f'sources: {rel} stands in {placed[rel]} and {root}: keep one copy out')
            placed[rel] = root
            target = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.symlink(path, target)
unknown = [p for p in kept_out if not os.path.exists(os.path.join(top, p))]
if unknown:
    sys.exit('sources: the kept-out list names files that are gone: ' + ', '.join(sorted(unknown)[:5]))
