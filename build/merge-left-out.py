"""git merge driver for build/left-out.txt: a file stays left out only while both sides leave it out
(each side may bring files in); lines that one side adds are kept.
.gitattributes names it; enable with:
  git config merge.left-out.driver "python3 build/merge-left-out.py %O %A %B" """
import sys


def key(line):
    return line.split('#')[0].strip()


base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
base_keys = {key(l) for l in base} - {''}
their_keys = {key(l) for l in theirs} - {''}
our_keys = {key(l) for l in ours} - {''}
result = [l for l in ours if not key(l) or key(l) in their_keys or key(l) not in base_keys]
result += [l for l in theirs if key(l) and key(l) not in base_keys and key(l) not in our_keys]
with open(sys.argv[2], 'w') as out:
    out.write('\n'.join(result) + '\n')
