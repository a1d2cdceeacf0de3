#!/usr/bin/env python3
"""Writes the plainest resources that the given Java files reach through an R class and that
src/main/res (or the support library) lacks: layouts with just the views that the code looks up
(typed as the code casts them), ids, strings, colours, dimens, styles, anims, arrays, styleables,
and placeholder drawables (a small solid PNG; a two-colour selector for a *_selector name).
Existing resources are never touched; values go to res/values/gen_*.xml, which are written anew.
Usage, from the checkout: python3 tools/gen-res.py FILE.java... (the pom's includes are read too).
"""
import glob
import hashlib
import os
import re
import struct
import sys
import zlib

RES = 'src/main/res'
VALUE_TYPES = ('string', 'color', 'dimen', 'style', 'array', 'id', 'attr', 'integer', 'bool')
WIDGETS = {'View': 'View', 'TextView': 'TextView', 'EditText': 'EditText', 'Button': 'Button',
           'ImageView': 'ImageView', 'ImageButton': 'ImageButton', 'CheckBox': 'CheckBox',
           'RadioButton': 'RadioButton', 'RadioGroup': 'RadioGroup', 'ListView': 'ListView',
           'GridView': 'GridView', 'ScrollView': 'ScrollView', 'HorizontalScrollView': 'HorizontalScrollView',
           'LinearLayout': 'LinearLayout', 'RelativeLayout': 'RelativeLayout', 'FrameLayout': 'FrameLayout',
           'ProgressBar': 'ProgressBar', 'SeekBar': 'SeekBar', 'WebView': 'WebView', 'Switch': 'Switch',
           'ToggleButton': 'ToggleButton', 'ViewGroup': 'FrameLayout', 'TableLayout': 'TableLayout',
           'CheckedTextView': 'CheckedTextView', 'Spinner': 'Spinner', 'VideoView': 'VideoView',
           'SurfaceView': 'SurfaceView', 'TextureView': 'TextureView', 'ViewFlipper': 'ViewFlipper',
           'ExpandableListView': 'ExpandableListView', 'AutoCompleteTextView': 'AutoCompleteTextView',
           'RatingBar': 'RatingBar', 'TabHost': 'TabHost', 'ViewStub': 'FrameLayout', 'AbsListView': 'ListView',
           'AdapterView': 'ListView', 'CompoundButton': 'CheckBox', 'ViewAnimator': 'ViewFlipper'}
SUPPORT = {'RecyclerView': 'android.support.v7.widget.RecyclerView', 'ViewPager': 'android.support.v4.view.ViewPager',
           'SwipeRefreshLayout': 'android.support.v4.widget.SwipeRefreshLayout',
           'NestedScrollView': 'android.support.v4.widget.NestedScrollView',
           'AppBarLayout': 'android.support.design.widget.AppBarLayout',
           'CoordinatorLayout': 'android.support.design.widget.CoordinatorLayout',
           'CollapsingToolbarLayout': 'android.support.design.widget.CollapsingToolbarLayout',
           'TabLayout': 'android.support.design.widget.TabLayout', 'CardView': 'android.support.v7.widget.CardView',
           'Toolbar': 'android.support.v7.widget.Toolbar', 'DrawerLayout': 'android.support.v4.widget.DrawerLayout'}
TALL = {'ListView', 'GridView', 'WebView', 'ExpandableListView', 'android.support.v7.widget.RecyclerView',
        'android.support.v4.view.ViewPager', 'ScrollView', 'android.support.v4.widget.SwipeRefreshLayout'}


def existing():
    names = set()
    dirs = [RES] + sorted(glob.glob('target/aar/*/res'))
    for d in dirs:
        for path in glob.glob(d + '/*/*'):
            folder, name = path.split('/')[-2:]
            kind = folder.split('-')[0]
            if kind == 'values':
                if os.path.basename(path).startswith('gen_'):
                    continue
                text = open(path, encoding='utf-8').read()
                for tag, n in re.findall(r'<([\w-]+)[^>]*?\bname="([\w.:]+)"', text):
                    if tag == 'item':
                        m = re.search(r'<item\b[^>]*type="(\w+)"[^>]*name="%s"|<item\b[^>]*name="%s"[^>]*type="(\w+)"' % (re.escape(n), re.escape(n)), text)
                        tag = m and (m.group(1) or m.group(2)) or 'item'
                    tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                    names.add((tag, n.replace('.', '_')))
            else:
                names.add((kind, name.split('.')[0]))
                if name.endswith('.xml'):
                    for n in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8', errors='replace').read()):
                        names.add(('id', n))
    return names


def color_of(name, salt=''):
    n = name.lower()
    for word, value in (('transparent', '#00000000'), ('white', '#FFFFFF'), ('black', '#000000'),
                        ('red', '#E53935'), ('gray', '#999999'), ('grey', '#999999'), ('blue', '#2D8CF0'),
                        ('green', '#43A047'), ('orange', '#FB8C00'), ('yellow', '#FDD835')):
        if word in n and not salt:
            return value
    h = hashlib.md5((name + salt).encode()).digest()
    return '#%02X%02X%02X' % (64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160)


def png(rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * 8 for _ in range(8))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 8, 8, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def widget(simple, imports):
    if simple in WIDGETS:
        return WIDGETS[simple]
    if simple in SUPPORT:
        return SUPPORT[simple]
    fq = imports.get(simple)
    return fq or 'View'


def scan(files):
    uses = {}
    layouts = {}
    for f in files:
        text = open(f, encoding='utf-8', errors='replace').read()
        imports = dict((m.group(2), m.group(1) + '.' + m.group(2)) for m in re.finditer(r'^import ([\w.]+)\.(\w+);', text, re.M))
        pkg = re.search(r'^package ([\w.]+);', text, re.M)
        for m in re.finditer(r'\bclass (\w+)', text):
            imports.setdefault(m.group(1), (pkg.group(1) + '.' if pkg else '') + m.group(1))
        current = None
        for line in text.split('\n'):
            for m in re.finditer(r'\bR\.(\w+)\.(\w+)', line):
                kind, name = m.group(1), m.group(2)
                kind = {'LiveIds': 'id', 'Id': 'id', 'ViewIds': 'id'}.get(kind, kind)
                uses.setdefault((kind, name), set()).add(f)
                if kind == 'layout':
                    current = name
                    layouts.setdefault(name, {})
                elif kind == 'id' and current:
                    cast = re.search(r'\(\s*(\w+)\s*\)\s*[\w.()]*findViewById\(\s*[\w.]*R\.\w+\.%s\s*\)' % name, line) \
                        or re.search(r'\b(\w+)\s+\w+\s*=\s*[\w.()]*findViewById\(\s*[\w.]*R\.\w+\.%s\s*\)' % name, line)
                    simple = cast.group(1) if cast else 'View'
                    kind_of = widget(simple, imports)
                    old = layouts[current].get(name)
                    if old is None or old == 'View':
                        layouts[current][name] = kind_of
    return uses, layouts


def layout_xml(views):
    body = []
    for name, kind in sorted(views.items()):
        tall = kind in TALL
        text = ' android:text="%s"' % name if kind in ('TextView', 'Button', 'CheckBox', 'RadioButton', 'EditText') else ''
        body.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n'
                    '        android:layout_height="%s"%s%s />' % (kind, name, '0dp' if tall else 'wrap_content',
                                                                  '\n        android:layout_weight="1"' if tall else '', text))
    return ('<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
            '    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">\n'
            + '\n'.join(body) + ('\n' if body else '') + '</LinearLayout>\n')


def anim_xml(name):
    n = name.lower()
    if 'rotate' in n or 'loading' in n:
        return ('<rotate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="800" '
                'android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%" android:repeatCount="-1" />\n')
    out = 'out' in n or 'exit' in n or 'close' in n or 'hide' in n
    for side, attr, sign in (('left', 'fromXDelta', '-'), ('right', 'fromXDelta', ''), ('top', 'fromYDelta', '-'), ('bottom', 'fromYDelta', '')):
        if side in n:
            delta = '%s100%%' % sign
            frm, to = ('0', delta) if out else (delta, '0')
            axis = attr[4]
            return ('<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" '
                    'android:from%sDelta="%s" android:to%sDelta="%s" />\n' % (axis, frm, axis, to))
    return ('<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" '
            'android:fromAlpha="%s" android:toAlpha="%s" />\n' % (('1.0', '0.0') if out else ('0.0', '1.0')))


def style_xml(name):
    n = name.lower()
    if 'dialog' in n or 'dlg' in n:
        return ('    <style name="%s" parent="@android:style/Theme.Dialog">\n        <item name="android:windowNoTitle">true</item>\n'
                '        <item name="android:windowBackground">@android:color/transparent</item>\n    </style>\n' % name)
    if n.startswith('animation') or 'anim' in n:
        return '    <style name="%s" parent="@android:style/Animation" />\n' % name
    if 'theme' in n:
        return '    <style name="%s" parent="Theme.AppCompat.Light.NoActionBar" />\n' % name
    size = re.search(r'(\d+)', name)
    return ('    <style name="%s">\n        <item name="android:textSize">%ssp</item>\n        <item name="android:textColor">%s</item>\n    </style>\n'
            % (name, size.group(1) if size else '14', color_of(name)))


def main():
    pom = open('pom.xml', encoding='utf-8').read()
    files = ['src/main/java/' + i for i in re.findall(r'<include>([^<*]+)</include>', pom) if os.path.exists('src/main/java/' + i)]
    files += glob.glob('stubs/java/**/*.java', recursive=True) + sys.argv[1:]
    files = [f for f in sorted(set(files)) if not f.endswith('/live/R.java')]
    have = existing()
    uses, layouts = scan(files)
    for path in glob.glob(RES + '/*/*.xml'):
        if os.path.basename(path).startswith('gen_'):
            continue
        text = open(path, encoding='utf-8', errors='replace').read()
        for kind, name in re.findall(r'"@(drawable|color|string|dimen|style|anim|layout|array|integer|mipmap)/([\w.]+)"', text):
            uses.setdefault((kind, name.replace('.', '_')), set()).add(path)
    values = {t: [] for t in VALUE_TYPES}
    styleables = {}
    made = 0
    for (kind, name), users in sorted(uses.items()):
        if kind == 'styleable':
            base, _, attr = name.partition('_')
            styleables.setdefault(base, [])
            if attr:
                styleables[base].append(attr)
            continue
        if (kind, name) in have:
            continue
        if kind == 'layout':
            os.makedirs(RES + '/layout', exist_ok=True)
            open('%s/layout/%s.xml' % (RES, name), 'w', encoding='utf-8').write(layout_xml(layouts.get(name, {})))
            for n in layouts.get(name, {}):
                have.add(('id', n))
        elif kind == 'drawable' or kind == 'mipmap':
            os.makedirs('%s/%s' % (RES, kind), exist_ok=True)
            if 'selector' in name:
                open('%s/%s/%s.xml' % (RES, kind, name), 'w', encoding='utf-8').write(
                    '<?xml version="1.0" encoding="utf-8"?>\n<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                    '    <item android:state_pressed="true"><shape><solid android:color="%s" /></shape></item>\n'
                    '    <item android:state_selected="true"><shape><solid android:color="%s" /></shape></item>\n'
                    '    <item android:state_checked="true"><shape><solid android:color="%s" /></shape></item>\n'
                    '    <item><shape><solid android:color="%s" /></shape></item>\n</selector>\n'
                    % (color_of(name, 'on'), color_of(name, 'on'), color_of(name, 'on'), color_of(name, 'off')))
            else:
                c = color_of(name, 'art')
                open('%s/%s/%s.png' % (RES, kind, name), 'wb').write(png((int(c[1:3], 16), int(c[3:5], 16), int(c[5:7], 16))))
        elif kind == 'anim':
            os.makedirs(RES + '/anim', exist_ok=True)
            open('%s/anim/%s.xml' % (RES, name), 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n' + anim_xml(name))
        elif kind in values:
            values[kind].append(name)
        else:
            continue
        made += 1
    ids = sorted(set(values['id']) - {n for t, n in have if t == 'id'})
    out = {
        'gen_ids.xml': ''.join('    <item type="id" name="%s" />\n' % n for n in ids),
        'gen_strings.xml': ''.join('    <string name="%s">%s</string>\n' % (n, n.replace('_', ' ')) for n in values['string']),
        'gen_colors.xml': ''.join('    <color name="%s">%s</color>\n' % (n, color_of(n)) for n in values['color']),
        'gen_dimens.xml': ''.join('    <dimen name="%s">%sdp</dimen>\n' % (n, (re.findall(r'\d+', n) or ['16'])[-1]) for n in values['dimen']),
        'gen_integers.xml': ''.join('    <integer name="%s">%s</integer>\n' % (n, (re.findall(r'\d+', n) or ['0'])[-1]) for n in values['integer']),
        'gen_arrays.xml': ''.join('    <string-array name="%s">\n        <item>%s</item>\n    </string-array>\n' % (n, n) for n in values['array']),
        'gen_styles.xml': ''.join(style_xml(n) for n in values['style']),
        'gen_attrs.xml': ''.join(
            '    <declare-styleable name="%s">\n%s    </declare-styleable>\n' % (b, ''.join(
                '        <attr name="%s" />\n' % a if ('attr', a) in have else
                '        <attr name="%s" format="string|reference|color|dimension|integer|boolean|float" />\n' % a for a in attrs))
            for b, attrs in sorted(styleables.items()) if ('styleable', b) not in have),
    }
    for name, body in out.items():
        path = '%s/values/%s' % (RES, name)
        if body:
            open(path, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by tools/gen-res.py. -->\n<resources>\n' + body + '</resources>\n')
        elif os.path.exists(path):
            os.remove(path)
    print(made, 'resources made')


if __name__ == '__main__':
    main()
