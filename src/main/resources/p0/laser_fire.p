blank
-
active: false
-
lowMin: 1000
lowMax: 1000
-
minParticleCount: 0
maxParticleCount: 1
-
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
lowMin: 1000
lowMax: 1000
highMin: 1000
highMax: 1000
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
active: false
-
active: false
-
active: false
-
shape: point
-
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Scale -
lowMin: 1
lowMax: 1
highMin: 1
highMax: 1
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
active: false
-
active: false
-
active: false
-
active: false
-
active: false
-
colorsCount: 3
colors0: 1
colors1: 1
colors2: 1
timelineCount: 1
timeline0: 0
-
lowMin: 1
lowMax: 1
highMin: 1
highMax: 1
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
attached: false
continuous: false
aligned: false
additive: false
behind: false
-
particle.png
