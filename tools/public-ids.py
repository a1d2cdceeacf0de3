#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource of src/main/res that the given
R of com.veldania.priritor.live numbers gets that same id, so that the two R classes agree.
The support library's resources that it numbers are pinned too (read from the AARs that the
build unpacks into target/aar). An id that only a layout declares is declared here too, as
aapt wants."""
import glob
import os
import re

LIVE = 'src/main/java/com/veldania/priritor/live/R.java'
TYPES = {'LiveIds': 'id'}


def fields(path):
    out, cls = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m:
            cls = TYPES.get(m.group(1), m.group(1))
            continue
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line) or \
            re.match(r'\s*(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and cls != 'styleable':
            out[(cls, m.group(1))] = int(m.group(2), 0)
    return out


def own_values_ids():
    out = set()
    for path in glob.glob('src/main/res/values*/*.xml'):
        if not path.endswith('public.xml'):
            out.update(('id', n) for n in re.findall(r'<item type="id" name="(\w+)"', open(path, encoding='utf-8').read()))
    return out


def own(res='src/main/res'):
    out, layout_ids = set(), set()
    for path in glob.glob(res + '/*/*'):
        folder, name = path.split('/')[-2:]
        if name == 'public.xml':
            continue
        kind = folder.split('-')[0]
        text = open(path, encoding='utf-8').read() if name.endswith('.xml') else ''
        if kind == 'values':
            for tag, n in re.findall(r'<(\w+)[^>]*\bname="([\w.]+)"', text):
                t = re.search(r'type="(\w+)"', tag) and None
                t = {'item': None, 'declare-styleable': None}.get(tag, tag)
                if tag == 'item':
                    m = re.search(r'<item type="(\w+)" name="%s"' % re.escape(n), text)
                    t = m and m.group(1)
                if t == 'string-array' or t == 'integer-array':
                    t = 'array'
                if t:
                    out.add((t, n.replace('.', '_')))
        else:
            out.add((kind, os.path.splitext(name)[0]))
        layout_ids.update(re.findall(r'@\+id/(\w+)', text))
    return out | {('id', n) for n in layout_ids}, layout_ids


live = fields(LIVE)
mine, layout_ids = own()
for aar in glob.glob('target/aar/*/res'):
    mine |= own(aar)[0]
rows = sorted((t, n, v) for (t, n), v in live.items() if (t, n) in mine)
layout_ids |= {n for t, n, v in rows if t == 'id'} - {n for t, n in own_values_ids()}
with open('src/main/res/values/public.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by tools/public-ids.py: the ids that the live R gives. -->\n<resources>\n')
    for n in sorted(layout_ids):
        f.write('    <item type="id" name="%s" />\n' % n)
    for t, n, v in rows:
        f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, v))
    f.write('</resources>\n')
print(len(rows), 'ids pinned')
