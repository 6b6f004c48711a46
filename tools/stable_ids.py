#!/usr/bin/env python3
"""Writes the --stable-ids file for aapt2 link, so that every resource number the app already holds
keeps its value: the R$ data in ids/, the id holders in the code, and the numbers written in the code.

usage: stable_ids.py PACKAGE IDS_DIR HOLDERS_ROOT SRC_ROOTS(colon-separated) RES_DIR... > stable-ids.txt
Numbers written in code that no holder names get the name TYPE_7fXXXXXX, which res/ defines.
The attrs of the app's declare-styleables are pinned in declaration order, so that each styleable's
indexes come out in the order that the code reads them.
"""
import os, re, sys

TYPES = {0x01: 'anim', 0x06: 'color', 0x07: 'dimen', 0x08: 'drawable', 0x09: 'id', 0x0b: 'layout',
         0x0e: 'string', 0x0f: 'style'}
HOLDERS = ['app/res/DrawableIds.java', 'app/resources/ResourceIds.java', 'cn/albevex/ad/banner/ViewIds.java',
           'cn/albevex/ad/banner/LayoutIds.java', 'cn/albevex/ad/banner/DrawableIds.java',
           'cn/albevex/adsdk/DrawableIds.java', 'cn/albevex/framework/R.java']
FIELD = re.compile(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')
LITERAL = re.compile(r'(?<![\w.])(21[0-9]{8})(?![\w.])')

package, ids_dir, holders_root, src_roots, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4].split(':'), sys.argv[5:]

def type_of(value):
    return TYPES.get((value >> 16) & 0xff) if value >> 24 == 0x7f and value & 0xffff < 0x4000 else None

pins = {}   # (type, name) -> value
taken = {}  # value -> (type, name)

def pin(kind, name, value):
    if (kind, name) in pins or value in taken:
        if pins.get((kind, name)) != value or taken.get(value) != (kind, name):
            sys.exit(f'stable_ids: {kind}/{name} = {value:#x} disagrees with {pins.get((kind, name))} / {taken.get(value)}')
        return
    pins[(kind, name)] = value
    taken[value] = (kind, name)

sources = [os.path.join(ids_dir, f) for f in sorted(os.listdir(ids_dir)) if f.endswith('.java')]
sources += [os.path.join(holders_root, h) for h in HOLDERS]
for path in sources:
    for name, literal in FIELD.findall(open(path, encoding='utf-8').read()):
        value = int(literal, 0)
        kind = type_of(value)
        if kind:
            pin(kind, name, value)

# style names: an R field Foo_Bar stands for the resource Foo.Bar where res/ or a library defines it so
styles = {}
attrs_in_order = []
for res in res_dirs:
    for folder, _, files in os.walk(res):
        if not os.path.basename(folder).startswith('values'):
            continue
        for f in files:
            text = open(os.path.join(folder, f), encoding='utf-8').read()
            for name in re.findall(r'<style\s+name="([^"]+)"', text):
                styles.setdefault(name.replace('.', '_'), name)
            if res == res_dirs[0]:
                for body in re.findall(r'<declare-styleable[^>]*>(.*?)</declare-styleable>', text, re.S):
                    for name in re.findall(r'<attr\s+name="([^":]+)"', body):
                        if name not in attrs_in_order:
                            attrs_in_order.append(name)

for root in src_roots:
    for folder, _, files in os.walk(root):
        for f in files:
            if f.endswith(('.java', '.kt')):
                for literal in LITERAL.findall(open(os.path.join(folder, f), encoding='utf-8', errors='replace').read()):
                    value = int(literal)
                    kind = type_of(value)
                    if kind and value not in taken:
                        pin(kind, f'{kind}_{value:08x}', value)

for i, name in enumerate(attrs_in_order):
    pin('attr', name, 0x7f040000 + i)

for (kind, name), value in sorted(pins.items(), key=lambda p: p[1]):
    if kind == 'style':
        name = styles.get(name, name)
    print(f'{package}:{kind}/{name} = 0x{value:08x}')
